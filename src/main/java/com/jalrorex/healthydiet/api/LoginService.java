/*
 * Declares the Retrofit calls for refreshing an OAuth2 token and for reading daily step counts.
 * Build it through ServiceGenerator, picking the Basic or Bearer factory to match the call.
 */
package com.jalrorex.healthydiet.api;

import com.jalrorex.healthydiet.model.fitbit.FitBitResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The Fitbit token refresh and steps time series, relative to the ServiceGenerator base URL.
 */
public interface LoginService {
    /**
     * Form-encoded POST. The client identity comes from the Basic header that
     * ServiceGenerator.createService adds, not from these fields.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    Observable<Response<AccessToken>> refreshToken(@Field("grant_type") String grantType,
                                                   @Field("refresh_token") String refreshToken);

    /**
     * The range is fixed in the path: one month ending today.
     */
    @GET("1/user/{user_id}/activities/steps/date/today/1m.json")
    Observable<Response<FitBitResponse>> getFitBitStepsForMonth(@Path("user_id") String userId);

    @GET("1/user/{user_id}/activities/steps/date/{date}/1d.json")
    Observable<Response<FitBitResponse>> getFitBitStepsForOneDay(@Path("user_id") String userId,
                                                                @Path("date") String date);
}
