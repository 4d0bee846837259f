/*
 * Implements every VoiceAdListener event as a no-op, so hosts subclass it and override only what
 * they handle.
 */
package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * Empty adapter of VoiceAdListener; override only the events you need.
 */
public class SimpleVoiceAdListener implements VoiceAdListener {

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdError(int code) {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onRewardVerify(String logId, float icpm, int rewardType, boolean isMultipleReward) {
    }

    @Override
    public AdReward getRewardInfo(float icpm, AdReward defaultReward, int rewardType, boolean isMultipleReward) {
        // This is the one method with a body: it hands back the SDK's reward, so subclasses that
        // don't override it keep the default.
        return defaultReward;
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
