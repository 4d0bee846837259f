/*
 * Sends logId and openLogId to the server as a success upload. Only when that call succeeds does
 * it pass the reward to the app's VoiceAdListener, if one is set.
 */
package com.meltara.speech.helper;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.api.ApiClient;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that the ad task succeeded, then gives the reward to the app.
 */
public class AdSuccessReporter {

    public static void report(final String logId, String openLogId, final float icpmOne, final boolean isMultipleReward) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("openLogId", openLogId);
        ApiClient api = ApiClient.InstanceHolder.instance;
        // The reward is sent only from onSuccess, so a failed upload gives no reward here.
        api.service.uploadAdSuccess(api.buildParams(params)).enqueue(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                VoiceAdListener listener = VoiceAdManager.getInstance().listener;
                if (listener != null) {
                    // The third argument is always 1.
                    listener.onRewardVerify(logId, icpmOne, 1, isMultipleReward);
                }
            }
        });
    }
}
