/*
 * Sends the login request for an ad slot from the main thread and delivers the reply to the
 * caller's callback; InitCallback and TimeoutTask also use its handler.
 */
package com.meltara.speech.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.api.ApiClient;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a load with the login request; the callback receives the LoginResult.
 */
public class AdLoadHelper {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void loadAd(Context context, AdSlot adSlot, ResponseCallback<LoginResult> callback) {
        // Posting lets loadAd be called from any thread; the slot's values are read when the post
        // runs, not when loadAd is called.
        handler.post(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("resourceId", adSlot.getResourceId());
            params.put("userId", adSlot.getUserId());
            params.put("mediaUserId", adSlot.getMediaUserId());
            ApiClient api = ApiClient.InstanceHolder.instance;
            api.service.login(api.buildParams(params)).enqueue(callback);
        });
    }
}
