package com.meltara.speech.voicereadsdk.entrance;

/**
 * Load result of an interactive video ad: the handle to show it.
 */
public interface InteractVideoAdLoadListener {

    /**
     * Keep the handle until showing; it can be shown once.
     */
    void onAdLoadSuccess(InteractVideoAd ad);

    void onAdLoadError(int code, String message);
}
