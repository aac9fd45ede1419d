/*
 * Builds the Retrofit client for the backend and hands out typed endpoint proxies from it.
 * getRetrofit() builds a client with SERVER as its base URL, an OkHttp client that carries a
 * request interceptor, and a Gson converter that handles only @Expose fields. init() must store
 * such a client before post() or get() is called, or those calls throw IllegalStateException. The
 * stored client is static state shared by every caller, and each post() or get() call creates a
 * fresh proxy from it.
 */
package com.pelnenix.android.teamcalendar.repository.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnenix.android.teamcalendar.entity.MemberProfile;
import com.pelnenix.android.teamcalendar.repository.api.model.FcmTokenRequest;
import com.pelnenix.android.teamcalendar.repository.api.model.FcmTokenResponse;
import com.pelnenix.android.teamcalendar.repository.api.model.ProfileRenewalRequest;
import com.pelnenix.android.teamcalendar.repository.api.model.ProfileRenewalResponse;
import com.pelnenix.android.teamcalendar.repository.api.model.SeedRequest;
import com.pelnenix.android.teamcalendar.repository.api.model.SeedResponse;
import com.pelnenix.android.teamcalendar.repository.api.model.VerifyRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Api module defines allowed communication with the server.
 */
@SuppressWarnings("unused")
public class API {

    public static final String SERVER = "https://api.pelnenix.com/";
    public static final String PARTNER = "parent4android";
    /**
     * Set only by init(). It stays null until then, and assertClient() rejects that state.
     */
    private static Retrofit sRetrofitClient;


    public static void init(Retrofit retrofitClient) {
        sRetrofitClient = retrofitClient;
    }

    /**
     * Creates a new proxy on each call rather than caching one, so callers may keep the result or
     * ask again.
     */
    public static POSTEndpoint post() {
        assertClient();
        return sRetrofitClient.create(POSTEndpoint.class);
    }

    public static GETEndpoint get() {
        assertClient();
        return sRetrofitClient.create(GETEndpoint.class);
    }


    /**
     * Creates configured {@link Retrofit} client instance.
     *
     * @return retrofit
     */
    public static Retrofit getRetrofit() {
        // Returns a new instance on every call and does not store it, so the caller must pass the
        // result to init() for post() and get() to work.
        return new Retrofit.Builder()
                .baseUrl(SERVER)
                .client(createOkHttpClient(new ApiRequestInterceptor(PARTNER)))
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
    }

    /**
     * Creates configured GSON instance that respects `@Expose` annotations.
     *
     * @return gson
     */
    private static Gson getGson() {
        // Without @Expose a field is neither written into request bodies nor filled from
        // responses, so the model fields sent or read through this converter must carry the
        // annotation.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * OK http client factory
     *
     * @param interceptors optional interceptors
     * @return OK http client
     */
    private static OkHttpClient createOkHttpClient(Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // A null varargs array adds no interceptors. Otherwise they are added in the order given,
        // which is the order they see each request.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        // Connecting and writing a request are each capped at 10 seconds, while reading the
        // response gets 30 seconds.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        return builder.build();
    }

    private static void assertClient() {
        if (sRetrofitClient == null) {
            throw new IllegalStateException("Please init() API before using");
        }
    }

    /**
     * Builds a logging interceptor whose logger discards every message, so whatever level is set
     * here produces no output.
     */
    private static HttpLoggingInterceptor newLoggingInterceptor(final HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // do nothing
            }
        });
        httpLoggingInterceptor.setLevel(level);
        return httpLoggingInterceptor;
    }

    /**
     * The relative paths resolve against SERVER, so parental/verify becomes the base URL followed
     * by that path. Each request body is serialized by the Gson converter.
     */
    public interface POSTEndpoint {

        @POST("parental/request")
        Call<SeedResponse> request(@Body SeedRequest request);

        @POST("parental/token")
        Call<FcmTokenResponse> registerFcmToken(@Body FcmTokenRequest request);

        @POST("parental/verify")
        Call<List<MemberProfile>> verify(@Body VerifyRequest request);

        @POST("parental/renewal")
        Call<ProfileRenewalResponse> requestProfileRenewal(@Body ProfileRenewalRequest request);
    }

    public interface GETEndpoint {

        @GET
        Call<Void> respondToInvitation(@Url String invitationUrl);
    }
}
