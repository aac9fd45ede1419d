/*
 * Talks to the server through Retrofit calls from API.post() to get a profile renewal link, ask
 * for a seed by email, and keep a local cache of member profiles, keyed by seed, in step with the
 * server. Each public method checks NetworkManager before it sends anything, and it reports
 * results asynchronously through Callback or NetworkCallback. getMemberProfiles first passes the
 * cached profiles from Storage to the caller and then starts downloadMembers for each cached seed.
 * Each download saves what it got and calls getMemberProfiles again without a new seed, so one
 * callback can receive onSuccess several times.
 */
package com.pelnenix.android.teamcalendar.repository.api.service;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelnenix.android.teamcalendar.entity.MemberProfile;
import com.pelnenix.android.teamcalendar.repository.NetworkManager;
import com.pelnenix.android.teamcalendar.repository.UpdateIntervalManager;
import com.pelnenix.android.teamcalendar.repository.api.API;
import com.pelnenix.android.teamcalendar.repository.api.model.ProfileRenewalRequest;
import com.pelnenix.android.teamcalendar.repository.api.model.ProfileRenewalResponse;
import com.pelnenix.android.teamcalendar.repository.api.model.SeedRequest;
import com.pelnenix.android.teamcalendar.repository.api.model.SeedResponse;
import com.pelnenix.android.teamcalendar.repository.api.model.VerifyRequest;
import com.pelnenix.android.teamcalendar.repository.local.Storage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A service related to member profile management.
 */

public class MemberService {

    private NetworkManager mNetworkManager;


    public MemberService(NetworkManager networkManager) {
        mNetworkManager = networkManager;
    }

    /**
     * Requests a profile renewal link for the given member and seed.
     */
    public void getProfileRenewalLink(long memberId, String seed, final NetworkCallback<String> callback) {
        // No request is sent offline, and the caller gets only onNetworkError, never onSuccess or
        // onError.
        if (!mNetworkManager.isNetworkAvailable()) {
            callback.onNetworkError();
            return;
        }

        API.post().requestProfileRenewal(new ProfileRenewalRequest(memberId, seed)).enqueue(new retrofit2.Callback<ProfileRenewalResponse>() {

            @Override
            public void onResponse(Call<ProfileRenewalResponse> call, Response<ProfileRenewalResponse> response) {
                ProfileRenewalResponse responseBody = response.body();
                // Success needs three things: an HTTP 2xx status, a parsed body, and the body's
                // own success flag.
                if (response.isSuccessful() && responseBody != null && responseBody.wasSuccessful()) {
                    callback.onSuccess(responseBody.getRenewalLink());
                } else {
                    // The IOException built here goes through onFailure, so a rejected request
                    // reaches the caller as onNetworkError, not onError.
                    onFailure(call, new IOException("Profile update response was not successful: " + response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ProfileRenewalResponse> call, Throwable t) {
                // Any IOException, whether from the transport or built above, becomes
                // onNetworkError; every other throwable becomes onError.
                if (t instanceof IOException) {
                    callback.onNetworkError();
                } else {
                    callback.onError(t);
                }
            }
        });
    }

    /**
     * Requests profile seed by user email and doesn't save anything.
     */
    public void requestSeedByEmail(String email, String locale, final Callback<Boolean> seedCallback) {
        // Callback has no network-error method, so being offline is reported as onError with an
        // IOException instead.
        if (!mNetworkManager.isNetworkAvailable()) {
            seedCallback.onError(new IOException("Network unavailable"));
            return;
        }

        API.post().request(new SeedRequest(email, locale)).enqueue(new retrofit2.Callback<SeedResponse>() {

            @Override
            public void onResponse(Call<SeedResponse> call, Response<SeedResponse> response) {
                SeedResponse responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    seedCallback.onError(new IOException("Failed to request seed: " + response.errorBody()));
                    return;
                }

                // There are three outcomes: true means the seed was sent, false means the server
                // reported no users for the email, and anything else is an error.
                if (responseBody.wasSuccessful()) {
                    seedCallback.onSuccess(true);
                } else if (responseBody.wasNoUsers()) {
                    seedCallback.onSuccess(false);
                } else {
                    seedCallback.onError(new IllegalStateException("Unknown API result for seed request: " + responseBody));
                }
            }

            @Override
            public void onFailure(Call<SeedResponse> call, Throwable t) {
                // Transport failures go to the caller unchanged.
                seedCallback.onError(t);
            }
        });
    }


    /**
     * Loads all member profiles from the device and the server.
     * First are returned device persisted profiles (if any).
     * If there's no network connection and a new seed or a forced update was requested,
     * then .onNetworkError() is called.
     * If network connection present, then profiles are downloaded and saved in shared preferences.
     * After saving, the cached profiles are passed again.
     */
    public void getMemberProfiles(String newSeed, UpdateIntervalManager.UpdateInterval updateInterval, final NetworkCallback<List<MemberProfile>> callback) {
        // loadSeeds builds a new map on every call, so the placeholder added below is not saved.
        // It is saved only when downloadMembers stores that seed.
        Map<String, List<MemberProfile>> seedsMap = Storage.loadSeeds();
        List<MemberProfile> profiles = new ArrayList<>();

        // If a single profile was requested, then make sure we create a temp
        // seed storage to remember the user and to be loaded once internet is available.
        if (newSeed != null && seedsMap.get(newSeed) == null) {
            // The empty list adds no profiles, but it puts the new seed's key into the download
            // loop below.
            seedsMap.put(newSeed, new ArrayList<MemberProfile>());
        }

        // If there are no stored seeds and no new seed, the callback is never called at all.
        if (!seedsMap.isEmpty()) {
            for (List<MemberProfile> value : seedsMap.values()) {
                profiles.addAll(value);
            }

            // Pass the cached profiles...
            callback.onSuccess(profiles);

            // With no new seed, the network is skipped when UpdateIntervalManager says no update
            // is due; a new seed always goes on to the network.
            if (newSeed == null && !UpdateIntervalManager.shouldUpdate(Storage.loadLastUpdate(), updateInterval)) {
                return;
            }

            // ...and then update the cache
            if (mNetworkManager.isNetworkAvailable()) {
                // One verify request is sent per seed, including the new one. Each finished
                // download calls getMemberProfiles again, so the caller gets another onSuccess
                // with the merged cache.
                for (String cachedSeed : seedsMap.keySet()) {
                    downloadMembers(cachedSeed, callback);
                }
            } else if ((newSeed != null) || updateInterval == UpdateIntervalManager.UpdateInterval.FORCE) {
                // When offline, the caller is told only if fresh data was required, by a new seed
                // or FORCE; otherwise the cached profiles already sent are all it gets.
                callback.onNetworkError();
            }
        }
    }

    /**
     * Fetches the profiles for one seed, stores them, and sends the refreshed cache to the same
     * callback through a recursive getMemberProfiles call.
     */
    private void downloadMembers(final String seed, final NetworkCallback<List<MemberProfile>> callback) {
        API.post().verify(new VerifyRequest(seed)).enqueue(new retrofit2.Callback<List<MemberProfile>>() {
            @Override
            public void onResponse(Call<List<MemberProfile>> call, Response<List<MemberProfile>> response) {
                // A non-2xx status or an empty body is dropped silently: the cache is unchanged
                // and the callback is not called.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }

                final List<MemberProfile> members = response.body();
                for (MemberProfile profile : members) {
                    // Each profile is stamped with the seed it was fetched for before it is
                    // cached.
                    profile.setSeed(seed);
                }

                // Saving and the refresh wait for the Firebase instance id. No failure listener is
                // attached, so if that task fails nothing is saved and the callback is not called.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String token = instanceIdResult.getToken();
                        new FcmTokenRegistrationService().registerFcmToken(seed, token);
                        // The order is: save the profiles, stamp last_update, clear the stored UTM
                        // campaign, then re-read the merged cache for the caller.
                        Storage.saveSeed(seed, members);
                        Storage.saveLastUpdate();
                        Storage.saveUtmCampaign(null);
                        getMemberProfiles(null, UpdateIntervalManager.UpdateInterval.IGNORE, callback);
                    }
                });
            }

            @Override
            public void onFailure(Call<List<MemberProfile>> call, Throwable t) {
                // Only an IllegalStateException replaces this seed's list with an empty one,
                // keeping its key. Other failures leave the cache as it was.
                if (t instanceof IllegalStateException) {
                    Storage.saveSeed(seed, new ArrayList<MemberProfile>());
                }

                getMemberProfiles(null, UpdateIntervalManager.UpdateInterval.IGNORE, callback);
            }
        });
    }
}
