/*
 * Handles the server's answer to the browse-reward check for the browse web activity. A passed
 * check notifies the app's VoiceAdListener, sets the reward state to 3 and calls onRewardVerified.
 * An error or a failed check sets state 2 and reveals the close view.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.helper.ToastUtil;
import com.meltara.speech.network.ApiError;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseCheckCallback extends ResponseCallback {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseCheckCallback(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        activity.rewardState = 2;
        activity.closeView.setVisibility(View.VISIBLE);
        // The server's error message is passed to the toast helper, together with the flag false.
        ToastUtil.showToastUnlessSilent(error.message, false);
    }

    @Override
    public void onSuccess(Object data) {
        if (((BrowseCheckResult) data).isResult()) {
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            // The listener is optional; without one, the activity still moves to state 3 and
            // onRewardVerified runs.
            if (listener != null) {
                SingleAdDetailResult adDetailResult = activity.adDetail;
                listener.onRewardVerify(adDetailResult.openLogId, adDetailResult.icpmOne, 1, adDetailResult.isMultipleReward());
            }

            activity.rewardState = 3;
            activity.onRewardVerified();
        } else {
            activity.rewardState = 2;
            activity.closeView.setVisibility(View.VISIBLE);
        }
    }

}
