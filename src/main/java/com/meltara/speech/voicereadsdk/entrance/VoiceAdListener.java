package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * Events of a shown ad, delivered to the host app.
 */
public interface VoiceAdListener {

    void onAdShow();

    /**
     * code is an SDK error code; see VoiceConstant.
     */
    void onAdError(int code);

    void onAdClose();

    /**
     * Reports the reward for the shown ad, identified by logId, at the given price.
     */
    void onRewardVerify(String logId, float icpm, int rewardType, boolean isMultipleReward);

    /**
     * Lets the host name the reward for a price; returning defaultReward keeps the SDK's own.
     */
    AdReward getRewardInfo(float icpm, AdReward defaultReward, int rewardType, boolean isMultipleReward);

    void onAdVideoBarClick();

    void onVideoComplete();

    void onSkippedVideo();
}
