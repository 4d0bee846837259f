/*
 * Handles the reward verification response. A positive result marks the activity's reward as
 * verified and notifies the host listener if one is set.
 */
package com.meltara.speech.interact;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

public class RewardVerifyCallback extends ResponseCallback {

    public final VideoInteractActivity activity;

    public RewardVerifyCallback(VideoInteractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // A false result leaves rewardVerified unset, so playEnd sends another check on a later
        // completion.
        if (((LiveCheckResult) o).isResult()) {
            activity.rewardVerified = true;
            VoiceAdListener voiceAdListener = VoiceAdManager.getInstance().listener;
            if (voiceAdListener != null) {
                voiceAdListener.onRewardVerify(activity.adDetail.openLogId,
                        activity.adDetail.icpmOne, 1, false);
            }
        }
    }
}
