/*
 * Hands a new FCM token to the token listener service and checks that the token is stored at once.
 * It must then be sent to the base class's server for each stored seed. With no stored seeds, no
 * FcmToken line appears in analytics.
 */
package com.pelnenix.android.teamcalendar;

import android.os.Looper;

import com.pelnenix.android.teamcalendar.fcm.FirebaseTokenListenerService;
import com.pelnenix.android.teamcalendar.repository.api.API;
import com.pelnenix.android.teamcalendar.repository.api.model.SeedRequest;
import com.pelnenix.android.teamcalendar.repository.local.Storage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: a new FCM token is stored and registered for every stored seed. */
public class TokenRefreshTest extends AppTestBase {

    private void newToken(String token) {
        Robolectric.setupService(FirebaseTokenListenerService.class).onNewToken(token);
        assertEquals(token, Storage.loadFirebaseToken());
    }

    @Test
    public void registeredForEverySeed() throws Exception {
        // Posting a seed request makes the server issue a real seed for the address; it is read
        // from the server's last link after "seed=", giving one issued seed and one fixed seed.
        API.post().request(new SeedRequest("maja.novak@example.com", null)).execute();
        String seed = server.lastLink().split("seed=")[1];
        Storage.saveSeed("maja-1", new ArrayList<>());
        Storage.saveSeed(seed, new ArrayList<>());
        newToken("tok");
        // Registration finishes later, so the test waits until each seed has received exactly the
        // one token.
        waitUntil(() -> server.tokensFor("maja-1").equals(List.of("tok"))
                && server.tokensFor(seed).equals(List.of("tok")));
    }

    @Test
    public void noSeedsNothingSent() throws Exception {
        newToken("tok");
        // A missing call has no condition to wait on, so the test sleeps and then idles the looper
        // to let any request and its callback run before checking.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(analytics().toString(), analytics().stream().noneMatch(l -> l.contains("FcmToken")));
    }
}
