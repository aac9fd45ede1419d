/*
 * Stores member profiles by seed, the last update time, the UTM campaign, the FCM token and the
 * notification history in the private "user_prefs" SharedPreferences file. Collections and the
 * campaign are saved as Gson JSON, and the other values as plain preference entries. Every change
 * to a collection loads the whole JSON, edits it in memory and writes it all back. Unreadable JSON
 * is treated as empty or absent, so the next save overwrites it.
 */
package com.pelnenix.android.teamcalendar.repository.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelnenix.android.teamcalendar.ParentApp;
import com.pelnenix.android.teamcalendar.data.UtmCampaign;
import com.pelnenix.android.teamcalendar.entity.MemberProfile;
import com.pelnenix.android.teamcalendar.repository.local.model.NotificationMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared preferences storage model.
 */

public class Storage {

    public static final String USER_PREFS = "user_prefs";

    private static Gson getGson() {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    public static SharedPreferences getPreferences() {
        return PreferenceProvider.get();
    }

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    /**
     * Removing a seed that is not present still rewrites the whole map.
     */
    public static void deleteSeed(String seed) {
        Map<String, List<MemberProfile>> seeds = loadSeeds();
        seeds.remove(seed);
        saveSeeds(seeds);
    }

    public static void saveSeed(String seed, List<MemberProfile> profiles) {
        Map<String, List<MemberProfile>> seeds = loadSeeds();
        // put replaces any list already stored under this seed.
        seeds.put(seed, profiles);
        saveSeeds(seeds);
    }

    public static Map<String, List<MemberProfile>> loadSeeds() {
        String json = getPreferences().getString("seeds", null);
        // Missing or unreadable JSON gives an empty LinkedHashMap instead of an exception.
        if (json != null) {
            try {
                return getGson().fromJson(json, new TypeToken<Map<String, List<MemberProfile>>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Will create a new map below
            }
        }

        return new LinkedHashMap<>();
    }

    public static void saveLastUpdate() {
        // commit() writes synchronously, unlike the apply() used for the notification history.
        getEditor().putLong("last_update", System.currentTimeMillis()).commit();
    }

    public static long loadLastUpdate() {
        // Returns 0 when no update has been stored.
        return getPreferences().getLong("last_update", 0);
    }

    private static void saveSeeds(Map<String, List<MemberProfile>> seeds) {
        getEditor().putString("seeds", getGson().toJson(seeds)).commit();
    }

    public static void saveUtmCampaign(UtmCampaign utmCampaign) {
        String json = null;
        if (utmCampaign != null) {
            json = getGson().toJson(utmCampaign);
        }

        // A null json removes the key, so loadUtmCampaign returns null afterwards.
        getEditor().putString("utm_campaign", json).commit();
    }

    public static UtmCampaign loadUtmCampaign() {
        String json = getPreferences().getString("utm_campaign", null);
        if (json != null) {
            try {
                return getGson().fromJson(json, UtmCampaign.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

        return null;
    }

    public static void saveFirebaseToken(String token) {
        getEditor().putString("fcm_token", token).commit();
    }

    public static String loadFirebaseToken() {
        return getPreferences().getString("fcm_token", null);
    }

    public static List<NotificationMessage> loadNotificationMessages() {
        String json = getPreferences().getString("notification_history", null);
        if (json != null) {
            try {
                return getGson().fromJson(json, new TypeToken<List<NotificationMessage>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Will create a new list below
            }
        }

        return new ArrayList<>();
    }

    public static void saveNotificationMessage(NotificationMessage message) {
        List<NotificationMessage> messages = loadNotificationMessages();
        messages.add(message);
        // apply() saves asynchronously, so the method returns before the write reaches disk.
        getEditor().putString("notification_history", getGson().toJson(messages)).apply();
    }

    public static void deleteNotificationMessage(NotificationMessage message) {
        List<NotificationMessage> messages = loadNotificationMessages();
        for (NotificationMessage currentMessage : messages) {
            // Matching is by id, and the given message's id must not be null. Only the first match
            // is removed; the break stops the loop straight after the removal, so it does not go
            // on iterating a list it has just changed.
            if (message.getId().equals(currentMessage.getId())) {
                messages.remove(currentMessage);
                break;
            }
        }

        getEditor().putString("notification_history", getGson().toJson(messages)).apply();
    }

    /**
     * Unlike the holder in Preferences, this one opens the private "user_prefs" file, not the
     * default preferences.
     */
    private enum PreferenceProvider {
        INSTANCE;

        private final SharedPreferences mSharedPreferences;

        PreferenceProvider() {
            mSharedPreferences = ParentApp.getContext().getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        }

        public static SharedPreferences get() {
            return INSTANCE.mSharedPreferences;
        }
    }
}
