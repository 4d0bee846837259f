package com.meltara.speech.voicereadsdk.entrance;

/**
 * Load result for the uni-app module, with both icpm prices.
 */
public interface VoiceAdHybridAppLoadListener {

    /**
     * iCPMOne and iCPMTwo are the prices of the first and second reward steps.
     */
    void onAdLoadSuccess(float eCPM, float iCPMOne, float iCPMTwo, int maxReadNum, int surplusReadNum);

    void onAdLoadError(int code, String message);
}
