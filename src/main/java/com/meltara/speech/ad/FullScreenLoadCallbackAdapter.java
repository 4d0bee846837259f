package com.meltara.speech.ad;

import com.meltara.speech.voicereadsdk.entrance.FullScreenVideoAdLoadListener;

/**
 * Adapts the internal load result to the full-screen listener: a handle on the loaded session.
 */
public class FullScreenLoadCallbackAdapter implements AdLoadListener {

    /**
     * May be null; both results are then dropped.
     */
    public final FullScreenVideoAdLoadListener listener;

    public FullScreenLoadCallbackAdapter(FullScreenVideoAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess(AdSession loadResult) {
        if (listener != null) {
            // Each success wraps the session in a new FullScreenVideoAdImpl handle.
            listener.onAdLoadSuccess(new FullScreenVideoAdImpl(loadResult));
        }
    }

    @Override
    public void onAdLoadError(int code, String message) {
        if (listener != null) {
            listener.onAdLoadError(code, message);
        }
    }
}
