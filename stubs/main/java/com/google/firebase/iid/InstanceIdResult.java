// Stand-in for Firebase's instance id result: instance ids are issued by Google's servers,
// not available here.
package com.google.firebase.iid;

/**
 * Unlike Firebase's result, this one has no getId.
 */
public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
