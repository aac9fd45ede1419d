/*
 * Sends a seed and push token pair as a POST and sorts out the result asynchronously. An HTTP
 * error, a missing body or a body that reports no success is logged with the status code. A
 * transport failure is logged with its exception.
 */
package com.pelnenix.android.teamcalendar.repository.api.service;

import com.pelnenix.android.teamcalendar.repository.api.API;
import com.pelnenix.android.teamcalendar.repository.api.model.FcmTokenRequest;
import com.pelnenix.android.teamcalendar.repository.api.model.FcmTokenResponse;
import com.pelnenix.android.teamcalendar.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers the push token for a seed. Nobody waits for the answer; failures are only logged.
 */
public class FcmTokenRegistrationService {

    public void registerFcmToken(String seed, String token) {
        API.post().registerFcmToken(new FcmTokenRequest(seed, token)).enqueue(new retrofit2.Callback<FcmTokenResponse>() {
            @Override
            public void onResponse(Call<FcmTokenResponse> call, Response<FcmTokenResponse> response) {
                FcmTokenResponse responseBody = response.body();
                // The checks short-circuit in order, so wasSuccessful is called only on a non-null
                // body; a 200 whose body reports failure is logged as "200".
                if (!response.isSuccessful() || responseBody == null || !responseBody.wasSuccessful()) {
                    LogUtils.onError(FcmTokenRegistrationService.class, String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<FcmTokenResponse> call, Throwable t) {
                // Failures are logged under the class's simple name, while the response path
                // passes the class itself.
                LogUtils.onError(FcmTokenRegistrationService.class.getSimpleName(), t);
            }
        });
    }
}
