// Stand-in for Firebase's instance id service: instance ids and their tokens are issued by
// Google's servers, not available here. The token is made here, at random, once per install; this
// stand-in has no storage of its own, so the install it counts is the app's process.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;

    private final InstanceIdResult mResult;

    private FirebaseInstanceId(String token) {
        mResult = new InstanceIdResult(token);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            sInstance = new FirebaseInstanceId(Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
        }
        return sInstance;
    }

    /**
     * The pending lookup of this instance's id; listeners are called on the main thread.
     */
    public IdTask getInstanceId() {
        // Unlike Firebase's Task, this one never fails, so it takes only success listeners.
        return new IdTask(mResult);
    }

    public static final class IdTask {
        private final InstanceIdResult mResult;

        private IdTask(InstanceIdResult result) {
            mResult = result;
        }

        public IdTask addOnSuccessListener(final OnSuccessListener<? super InstanceIdResult> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(mResult));
            return this;
        }
    }
}
