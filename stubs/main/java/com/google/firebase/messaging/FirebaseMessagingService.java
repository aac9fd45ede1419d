// Stand-in for Firebase Cloud Messaging's service base class: push messaging is Google's servers,
// not available here. Runs and tests deliver a message by calling onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called with each data message; does nothing unless overridden.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called with a new instance token; does nothing unless overridden.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
