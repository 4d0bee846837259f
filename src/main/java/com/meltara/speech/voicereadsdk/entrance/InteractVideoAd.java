/*
 * Declares the show side of an interactive video ad, which has two prices, getIcpm and getIcpm2.
 * Before showing it, the host sets an interaction listener for playback events and reward
 * verification, and a reward-info listener that decides the reward.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.RewardItem;

/**
 * Handle of a loaded interactive video ad; it can be shown once.
 */
public interface InteractVideoAd {

    void setInteractAdInteractionListener(InteractVideoAdInteractionListener listener);

    void setRewardInfoListener(GetRewardInfoListener listener);

    void showInteractVideoAd(Activity activity);

    float getIcpm();

    /**
     * Price of the second reward step.
     */
    float getIcpm2();

    float getPreEcpm();

    int getMaxAdNum();

    int getSurplusAdNum();

    interface InteractVideoAdInteractionListener {

        void onAdShow();

        void onAdError(int code);

        void onAdClose();

        void onRewardVerify(RewardItem rewardItem);

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onVideoComplete();
    }

    interface GetRewardInfoListener {

        /**
         * Has the same shape as VoiceAdListener.getRewardInfo: it gets the price, the SDK's
         * default reward, the reward type and the multiple-reward flag, and returns an AdReward.
         */
        AdReward getRewardInfo(float icpm, AdReward defaultReward, int rewardType, boolean isMultipleReward);
    }
}
