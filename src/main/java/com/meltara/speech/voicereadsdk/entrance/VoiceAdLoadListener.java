package com.meltara.speech.voicereadsdk.entrance;

/**
 * Load result of a voice ad.
 */
public interface VoiceAdLoadListener {

    void onAdLoadSuccess(float ecpm, int maxNum, int surplusNum);

    /**
     * code is an SDK error code; see VoiceConstant.
     */
    void onAdLoadError(int code, String message);
}
