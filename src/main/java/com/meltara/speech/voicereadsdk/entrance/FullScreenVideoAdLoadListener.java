package com.meltara.speech.voicereadsdk.entrance;

/**
 * Load result of a full-screen video ad: the handle to show it.
 */
public interface FullScreenVideoAdLoadListener {

    /**
     * Keep the handle until showing; it can be shown once.
     */
    void onAdLoadSuccess(FullScreenVideoAd ad);

    void onAdLoadError(int code, String message);
}
