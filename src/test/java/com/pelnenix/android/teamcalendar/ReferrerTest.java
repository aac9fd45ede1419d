/*
 * Sends the Play Store install-referrer broadcast and checks what Storage kept. The referrer extra
 * is a URL-encoded store link whose query holds UTM fields and a seed. The stored campaign keeps
 * the source, name and seed; when utm_campaign is absent, nothing is kept.
 */
package com.pelnenix.android.teamcalendar;

import android.content.Intent;
import android.os.Looper;

import com.pelnenix.android.teamcalendar.data.UtmCampaign;
import com.pelnenix.android.teamcalendar.repository.local.Storage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ReferrerTest extends AppTestBase {

    /**
     * The whole store URL, query included, is URL-encoded into the referrer extra, so the receiver
     * has to decode it before reading the parameters. idle() delivers the broadcast before the
     * test reads storage.
     */
    private static void send(String query) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer",
                        URLEncoder.encode("https://play.google.com/store?" + query, "UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesCampaign() throws Exception {
        send("utm_source=news&utm_campaign=spring&seed=maja-1");
        UtmCampaign c = Storage.loadUtmCampaign();
        assertEquals("news", c.getSource());
        assertEquals("spring", c.getCampaign());
        assertEquals("maja-1", c.getSeed());
    }

    @Test
    public void noCampaignStoresNothing() throws Exception {
        // A source and a seed without utm_campaign leave no stored campaign at all.
        send("utm_source=news&seed=maja-1");
        assertNull(Storage.loadUtmCampaign());
    }
}
