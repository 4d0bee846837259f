/*
 * Provides the interactive video ad. It shares the one-shot show path of the other BaseVoiceAd
 * types and adds a second price and reward hooks. InteractListener, which is passed to showAd,
 * relays events to interactListener and asks rewardInfoListener which reward to grant. Both fields
 * are read when each event arrives, so they can be set before or after showing. When either is
 * null, its events are dropped or the default reward is used.
 */
package com.meltara.speech.ad;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.RewardItem;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.InteractVideoAd;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

public class InteractVideoAdImpl extends BaseVoiceAd implements InteractVideoAd {

    /**
     * Receives show, close, error, click, skip, completion and reward-verification events.
     */
    public InteractVideoAdInteractionListener interactListener;

    /**
     * Optional, and consulted only in getRewardInfo to decide the reward.
     */
    public GetRewardInfoListener rewardInfoListener;

    public InteractVideoAdImpl(AdSession loadResult) {
        super(loadResult);
    }

    @Override
    public float getIcpm2() {
        // Uses the same fallback as getIcpm: the single-ad detail first, otherwise the
        // multiple-reward result.
        SingleAdDetailResult singleAdDetail = loadResult.singleAdDetail;
        if (singleAdDetail != null) {
            return singleAdDetail.icpmTwo;
        }
        return loadResult.multipleRewardAd.getIcpmTwo();
    }

    @Override
    public void setInteractAdInteractionListener(InteractVideoAdInteractionListener listener) {
        this.interactListener = listener;
    }

    @Override
    public void setRewardInfoListener(GetRewardInfoListener rewardInfoListener) {
        this.rewardInfoListener = rewardInfoListener;
    }

    @Override
    public void showInteractVideoAd(Activity activity) {
        showAd(activity, new InteractListener());
    }

    public class InteractListener implements VoiceAdListener {

        @Override
        public void onAdClose() {
            if (interactListener != null) {
                interactListener.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            if (interactListener != null) {
                interactListener.onAdShow();
            }
        }

        @Override
        public void onAdError(int code) {
            if (interactListener != null) {
                interactListener.onAdError(code);
            }
        }

        @Override
        public void onRewardVerify(String rewardName, float rewardAmount, int rewardType, boolean isCompleteView) {
            if (interactListener != null) {
                // Packs the four verification values into one RewardItem for the caller.
                interactListener.onRewardVerify(new RewardItem(rewardName, rewardAmount, rewardType, isCompleteView));
            }
        }

        @Override
        public AdReward getRewardInfo(float price, AdReward defaultRewardInfo, int playStatus, boolean isSuccess) {
            if (rewardInfoListener != null) {
                // Passes the price, default reward, play status and success flag through
                // unchanged, and returns whatever the listener returns as the reward.
                return rewardInfoListener.getRewardInfo(price, defaultRewardInfo, playStatus, isSuccess);
            }
            return defaultRewardInfo;
        }

        @Override
        public void onAdVideoBarClick() {
            if (interactListener != null) {
                interactListener.onAdVideoBarClick();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (interactListener != null) {
                interactListener.onSkippedVideo();
            }
        }

        @Override
        public void onVideoComplete() {
            if (interactListener != null) {
                interactListener.onVideoComplete();
            }
        }
    }
}
