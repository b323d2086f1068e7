/*
 * Callback pair that delivers either a typed result or a failure message.
 */
package com.jalrorex.healthydiet.api;

import androidx.annotation.Keep;

@Keep
public interface APICallbacks<T>{
    void onSuccess(T classResponse);
    void onFailed(String message);
}
