package com.jalrorex.healthydiet.api;

import app.diet.DataResponse;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The translation request: POST language/translate/v2 with form fields q (repeated), source and
 * target -> {"data":{"translations":[{"translatedText"}]}}.
 */
public interface TastyServiceAPI {
    @POST("language/translate/v2")
    Observable<Response<DataResponse>> getTranslationDetail(@Header("x-rapidapi-key") String key,
                                                            @Header("x-rapidapi-host") String host,
                                                            @Body RequestBody body);
}
