package com.meltara.speech.ad;

import com.meltara.speech.voicereadsdk.entrance.InteractVideoAdLoadListener;

/**
 * Adapts the internal load result to the interactive listener: a handle on the loaded session.
 */
public class InteractLoadCallbackAdapter implements AdLoadListener {

    /**
     * May be null; both results are then dropped.
     */
    public final InteractVideoAdLoadListener listener;

    public InteractLoadCallbackAdapter(InteractVideoAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess(AdSession loadResult) {
        if (listener != null) {
            // Each success wraps the session in a new InteractVideoAdImpl handle.
            listener.onAdLoadSuccess(new InteractVideoAdImpl(loadResult));
        }
    }

    @Override
    public void onAdLoadError(int code, String message) {
        if (listener != null) {
            listener.onAdLoadError(code, message);
        }
    }
}
