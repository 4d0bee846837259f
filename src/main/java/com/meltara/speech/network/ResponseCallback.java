/*
 * Adapts Retrofit's callback to the server envelope: onResponse checks the body and its code,
 * onFailure covers transport errors, and both end in onSuccess or onError.
 */
package com.meltara.speech.network;

import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps the envelope: code 200 goes to onSuccess with its data, anything else to onError.
 */
public abstract class ResponseCallback<T> implements Callback<ApiResponse<T>> {

    public abstract void onSuccess(T data);

    public void onError(ApiError error) {
    }

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        ApiResponse<T> body = response.body();
        // Retrofit gives a null body for a non-2xx reply, so a 500 becomes NET_ERROR_CODE with
        // "HTTP 500".
        if (body == null) {
            onError(new ApiError(VoiceConstant.NET_ERROR_CODE, "HTTP " + response.code()));
        } else if (body.code != 200) {
            onError(new ApiError(body.code, body.msg));
        } else {
            onSuccess(body.data);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        // A null exception message becomes the text "null".
        onError(new ApiError(VoiceConstant.NET_ERROR_CODE, String.valueOf(t.getMessage())));
    }
}
