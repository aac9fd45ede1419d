package com.pelnenix.android.teamcalendar.repository.api.service;

import com.pelnenix.android.teamcalendar.repository.api.API;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends a parent's answer to a calendar invitation.
 */
public class CalendarAvailabilityService {

    /**
     * The link is the answer itself (the going or the declined link of the push message), so a
     * GET of it is all that is sent.
     */
    public void respondToInvitation(String link, final NetworkCallback<Void> callback) {
        API.get().respondToInvitation(link).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any non-2xx status is an error carrying that code; the response body is never
                // read.
                if (response.isSuccessful()) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(new IllegalStateException("Invitation response was not successful: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Retrofit reports connection and I/O failures as IOException, which are shown as
                // no network. Other failures go to onError.
                if (t instanceof IOException) {
                    callback.onNetworkError();
                } else {
                    callback.onError(t);
                }
            }
        });
    }
}
