/*
 * Reads the ad detail response as raw text for a ResponseCallback<String>, turning a missing or
 * unreadable body or a transport failure into a NET_ERROR_CODE error.
 */
package com.meltara.speech.request;

import com.meltara.speech.network.ApiError;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the ad detail's raw body on as a string; the receiver parses the envelope itself.
 */
public class AdDetailCallback implements Callback<ResponseBody> {
    public final ResponseCallback<String> callback;

    public AdDetailCallback(AdRequestHelper requestHelper, ResponseCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        String text;
        try {
            // string() reads the whole body and throws on an I/O error, which the catch turns into
            // a null text; an empty body gives "" and still counts as success.
            text = body == null ? null : body.string();
        } catch (Exception e) {
            text = null;
        }
        if (text == null) {
            callback.onError(new ApiError(VoiceConstant.NET_ERROR_CODE, "HTTP " + response.code()));
        } else {
            callback.onSuccess(text);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onError(new ApiError(VoiceConstant.NET_ERROR_CODE, String.valueOf(t.getMessage())));
    }
}
