// Stand-in for Firebase Cloud Messaging's received message: push messaging is Google's servers,
// not available here. A message is made from its data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * Firebase's constructor takes a Bundle instead.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(data == null
                ? new HashMap<String, String>() : new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
