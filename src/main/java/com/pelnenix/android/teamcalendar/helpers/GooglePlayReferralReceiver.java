package com.pelnenix.android.teamcalendar.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelnenix.android.teamcalendar.data.UtmCampaign;
import com.pelnenix.android.teamcalendar.repository.local.Storage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Catches Google Play Store install referral URL which contains UTM campaign
 * attribution parameters.
 */
public class GooglePlayReferralReceiver extends BroadcastReceiver {

    public static final String GOOGLE_PLAY_REFERRER
            = "com.android.vending.INSTALL_REFERRER";

    // these are utm parameters in referral link
    private static final String SOURCE = "utm_source";
    private static final String CAMPAIGN = "utm_campaign";
    private static final String SEED = "seed";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The action is compared only after the null check on the intent; a null action
            // throws, and the catch below swallows it.
            if (intent != null && intent.getAction().equals(GOOGLE_PLAY_REFERRER)) {
                String referrer = intent.getStringExtra("referrer");
                if (referrer != null) { // a method can be called with null referral
                    // decode the referral string in URL format; a malformed escape throws
                    // IllegalArgumentException, ignored by the catch below
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                    //extract campaign attributes
                    String source = null;
                    String campaign = null;
                    String seed = null;
                    // Splitting on runs of '=' and '&' puts each key right before its value, e.g.
                    // "utm_source=a&utm_campaign=b" gives [utm_source, a, utm_campaign, b].
                    String[] tokens = Uri.parse(referrer).getQuery().split("[=&]+");
                    for (int i = 0; i < tokens.length; i++) {
                        // A key with no value at the end throws IndexOutOfBoundsException; a
                        // referrer with no query throws NullPointerException. Both are ignored by
                        // the catch below.
                        if (SOURCE.equals(tokens[i])) {
                            source = tokens[i + 1];
                        } else if (CAMPAIGN.equals(tokens[i])) {
                            campaign = tokens[i + 1];
                        } else if (SEED.equals(tokens[i])) {
                            seed = tokens[i + 1];
                        }
                    }
                    // The campaign is saved only when both source and campaign are present; seed
                    // may be null.
                    if (source != null && campaign != null) {
                        UtmCampaign utmCampaign = new UtmCampaign(source, campaign, seed);
                        Storage.saveUtmCampaign(utmCampaign);
                    }
                }

            }
        } catch (UnsupportedEncodingException
                | IllegalArgumentException
                | IndexOutOfBoundsException
                | NullPointerException ignored) {
        }
    }

}
