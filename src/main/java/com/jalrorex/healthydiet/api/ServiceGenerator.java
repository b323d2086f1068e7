/*
 * Creates Retrofit proxies in which every request carries one fixed Authorization header. The two
 * public factories differ only in how they build that header value, and both go through create.
 */
package com.jalrorex.healthydiet.api;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Fitbit services on ApiConstants.BASEURL: with the client id and secret (Basic) for
 * the token refresh, or with the user's token (Bearer) for the steps.
 */
public final class ServiceGenerator {
    private ServiceGenerator() {
    }

    public static <S> S createService(Class<S> serviceClass, String clientId, String clientSecret) {
        return create(serviceClass, Credentials.basic(clientId, clientSecret));
    }

    public static <S> S createServiceForSteps(Class<S> serviceClass, String token) {
        return create(serviceClass, "Bearer " + token);
    }

    private static <S> S create(Class<S> serviceClass, final String authorization) {
        // header() replaces any Authorization value a request already has. The value is fixed for
        // the client's lifetime, so a new token needs a new service.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", authorization).build()))
                .build();
        // Each call builds a fresh client and Retrofit. Gson parses the bodies, and the RxJava
        // adapter lets interface methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASEURL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
