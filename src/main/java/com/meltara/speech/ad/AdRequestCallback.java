/*
 * Handles the reply to the ad-info request made by AdRequester. A true result starts loading the
 * ad detail from the VoiceAdManager singleton and hands the loading dialog on to
 * ShowAdLoadCallback. A false result or an error ends the flow by dismissing the dialog.
 */
package com.meltara.speech.ad;

import android.app.Activity;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.helper.ToastUtil;
import com.meltara.speech.network.ApiError;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

public class AdRequestCallback extends ResponseCallback<Boolean> {
    public final AdRequester adRequester;
    public final Activity activity;
    public final LoadingDialog dialog;
    public final String toastMessage;
    public final IAudioStrategy audioStrategy;

    public AdRequestCallback(AdRequester adRequester, Activity activity, LoadingDialog dialog, String toastMessage, IAudioStrategy audioStrategy) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.dialog = dialog;
        this.toastMessage = toastMessage;
        this.audioStrategy = audioStrategy;
    }

    @Override
    public void onSuccess(Boolean data) {
        // The dialog stays open on this branch, and ShowAdLoadCallback dismisses it when the
        // detail load succeeds or fails.
        if (data) {
            // 加载广告详情
            VoiceAdManager voiceAdManager = VoiceAdManager.getInstance();
            // Uses the manager's own slot with no login result, an empty string and display mode
            // 1.
            voiceAdManager.requestAdDetail(voiceAdManager.getAdSlot(), null, "", 1,
                    new ShowAdLoadCallback(adRequester, dialog, activity, toastMessage, audioStrategy, voiceAdManager));
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(ApiError error) {
        // Shows the server's message before the dialog is dismissed.
        ToastUtil.showToast(error.message);
        dialog.dismiss();
    }
}
