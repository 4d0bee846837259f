/*
 * Provides the full-screen video ad handed to callers. Showing it passes a FullScreenListener to
 * BaseVoiceAd.showAd, which relays ad events to the caller's FullScreenVideoAdInteractionListener.
 * The listener field is read each time an event fires, so a listener set or replaced after showing
 * still receives later events, and events fired while it is null are dropped. Rewards are not
 * relayed: reward verification is ignored and reward info stays the default.
 */
package com.meltara.speech.ad;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.entrance.FullScreenVideoAd;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

public class FullScreenVideoAdImpl extends BaseVoiceAd implements FullScreenVideoAd {

    public FullScreenVideoAdInteractionListener listener;

    public FullScreenVideoAdImpl(AdSession loadResult) {
        super(loadResult);
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        // A new relay is built on each call. A second call hits BaseVoiceAd's one-shot guard, and
        // its error 50006 reaches the caller through onAdError like any other error.
        showAd(activity, new FullScreenListener());
    }

    public class FullScreenListener implements VoiceAdListener {

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdError(int code) {
            if (listener != null) {
                listener.onAdError(code);
            }
        }

        @Override
        public void onRewardVerify(String rewardName, float rewardAmount, int rewardType, boolean isCompleteView) {
            
        }

        @Override
        public AdReward getRewardInfo(float price, AdReward defaultRewardInfo, int playStatus, boolean isSuccess) {
            // Returns the default reward unchanged and ignores the price and play status.
            return defaultRewardInfo;
        }

        @Override
        public void onAdVideoBarClick() {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }
    }
}
