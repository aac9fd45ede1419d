package com.pelnenix.android.teamcalendar.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelnenix.android.teamcalendar.entity.MemberProfile;
import com.pelnenix.android.teamcalendar.repository.api.service.FcmTokenRegistrationService;
import com.pelnenix.android.teamcalendar.repository.local.Storage;

import java.util.List;
import java.util.Map;

/**
 * FCM token callback is triggered when new token is received. It saves it in local storage and uploads it to server
 * for every stored seed.
 */
public class FirebaseTokenListenerService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String firebaseToken) {
        super.onNewToken(firebaseToken);
        // Token is stored first so it is available locally even if no seed exists to upload it
        // for.
        Storage.saveFirebaseToken(firebaseToken);
        sendRegistrationToServer(firebaseToken);
    }

    private void sendRegistrationToServer(String token) {
        Map<String, List<MemberProfile>> seeds = Storage.loadSeeds();
        // With no stored seeds nothing is sent; the saved token is the only record.
        if (!seeds.isEmpty()) {
            FcmTokenRegistrationService registrationService = new FcmTokenRegistrationService();
            // One registration call per auth key, each sent independently with the same token.
            for (String authKey: seeds.keySet()) {
                registrationService.registerFcmToken(authKey, token);
            }
        }
    }
}
