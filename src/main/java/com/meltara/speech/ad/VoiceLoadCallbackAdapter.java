/*
 * Adapts AdLoadListener to the public VoiceAdLoadListener and reports only the ecpm, together with
 * the maximum and remaining success counts from the session's login result. The ecpm comes from
 * singleAdDetail when present and otherwise from multipleRewardAd. With a null listener, both
 * callbacks do nothing.
 */
package com.meltara.speech.ad;

import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

public class VoiceLoadCallbackAdapter implements AdLoadListener {
    public final VoiceAdLoadListener listener;

    public VoiceLoadCallbackAdapter(VoiceAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess(AdSession loadResult) {
        if (listener != null) {
            LoginResult loginResult = loadResult.loginResult;
            SingleAdDetailResult adInfoResult = loadResult.singleAdDetail;
            if (adInfoResult != null) {
                listener.onAdLoadSuccess(adInfoResult.ecpm, loginResult.getSaySuccessMaxNum(), loginResult.getSurplusSaySuccessNum());
            } else {
                listener.onAdLoadSuccess(loadResult.multipleRewardAd.getEcpm(), loginResult.getSaySuccessMaxNum(), loginResult.getSurplusSaySuccessNum());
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
