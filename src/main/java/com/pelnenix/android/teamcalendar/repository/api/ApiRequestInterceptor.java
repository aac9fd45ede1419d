/*
 * Runs inside OkHttp for each call and returns whatever response the rest of the chain produces,
 * so errors pass through unchanged.
 */
package com.pelnenix.android.teamcalendar.repository.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the partner name to every request as the "partner" header.
 */
public class ApiRequestInterceptor implements Interceptor {

    private final String mPartner;

    public ApiRequestInterceptor(String partner) {
        mPartner = partner;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing "partner" value rather than adding a second one.
        Request request = chain.request().newBuilder()
                .header("partner", mPartner)
                .build();
        return chain.proceed(request);
    }
}
