/*
 * Starts an ad request for a tag. It shows a LoadingDialog on the activity, then posts the tag id
 * through ApiClient asynchronously, leaving the dialog and the rest of the flow to
 * AdRequestCallback.
 */
package com.meltara.speech.ad;

import android.app.Activity;

import com.meltara.speech.api.ApiClient;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;

public class AdRequester {

    /**
     * The holder class is initialised on first access to INSTANCE, so the single AdRequester is
     * created lazily, and only once, by class loading.
     */
    public static class SingletonHolder {
        public static final AdRequester INSTANCE = new AdRequester();
    }

    public void requestAd(Activity activity, String tagId, String toastMessage, IAudioStrategy audioStrategy) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();

        AdRequestCallback callback = new AdRequestCallback(this, activity, dialog, toastMessage, audioStrategy);
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        HashMap params = new HashMap<>();
        params.put("tagId", tagId);
        // The call returns at once, and the reply arrives later in AdRequestCallback.
        apiClient.service.requestAdInfo(apiClient.buildParams(params)).enqueue(callback);
    }
}
