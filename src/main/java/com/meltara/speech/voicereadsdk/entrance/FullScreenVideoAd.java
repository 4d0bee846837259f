/*
 * Declares the show side of a full-screen video ad: the host sets an interaction listener, shows
 * the ad in an activity, and can read its prices and ad counts.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;

/**
 * Handle of a loaded full-screen video ad; it can be shown once.
 */
public interface FullScreenVideoAd {

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    float getIcpm();

    float getPreEcpm();

    int getMaxAdNum();

    int getSurplusAdNum();

    interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdError(int code);

        void onAdClose();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onVideoComplete();
    }
}
