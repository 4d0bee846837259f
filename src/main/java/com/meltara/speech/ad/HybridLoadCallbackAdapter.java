/*
 * Adapts the internal AdLoadListener to the public VoiceAdHybridAppLoadListener. It flattens an
 * AdSession into an ecpm, two icpm prices, and the maximum and remaining success counts from the
 * login result. Prices come from singleAdDetail when present and otherwise from multipleRewardAd.
 * With a null listener, both callbacks do nothing.
 */
package com.meltara.speech.ad;

import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdHybridAppLoadListener;

public class HybridLoadCallbackAdapter implements AdLoadListener {

    public final VoiceAdHybridAppLoadListener listener;

    public HybridLoadCallbackAdapter(VoiceAdHybridAppLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess(AdSession loadResult) {
        if (listener != null) {
            LoginResult loginResult = loadResult.loginResult;
            SingleAdDetailResult adInfoResult = loadResult.singleAdDetail;
            // Unlike VoiceLoadCallbackAdapter, this also passes both icpm prices, icpmOne and
            // icpmTwo.
            if (adInfoResult != null) {
                listener.onAdLoadSuccess(adInfoResult.ecpm, adInfoResult.icpmOne, adInfoResult.icpmTwo, loginResult.getSaySuccessMaxNum(), loginResult.getSurplusSaySuccessNum());
            } else {
                listener.onAdLoadSuccess(loadResult.multipleRewardAd.getEcpm(), loadResult.multipleRewardAd.getIcpmOne(), loadResult.multipleRewardAd.getIcpmTwo(), loginResult.getSaySuccessMaxNum(), loginResult.getSurplusSaySuccessNum());
            }
        }
    }

    @Override
    public void onAdLoadError(int code, String message) {
        if (listener != null) {
            listener.onAdLoadError(code, message);
        }
    }
}
