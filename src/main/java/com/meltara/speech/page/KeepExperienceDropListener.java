/*
 * Handles giving up on the keep-experience prompt. It reports the click and builds a tip naming
 * the forfeited reward. It then requests a fresh ad for the same tag id, passing that tip and the
 * activity's audio strategy.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.ad.AdRequester;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class KeepExperienceDropListener extends ClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public KeepExperienceDropListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        ReportManager.report("keepexperience_ask_drop_click");

        String dropTip;

        // Without page info, a built-in template is used. In both cases, every ${rewardName} in
        // the tip is then replaced by the reward info.
        if (activity.experiencePageInfo != null) {
            dropTip = activity.experiencePageInfo.getGiveUpQuitTip();
        } else {
            dropTip = "${rewardName}已被您放弃，正在重新获取语音红包";
        }

        dropTip = dropTip.replace("${rewardName}", activity.rewardConfig.getRewardInfo());

        AdRequester.SingletonHolder.INSTANCE.requestAd(activity, activity.adResult.getTagId(), dropTip, activity.audioStrategy);
    }
}
