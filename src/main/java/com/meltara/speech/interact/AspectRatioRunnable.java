/*
 * Sizes the landing page web view so that its height follows its measured width times the
 * configured aspect ratio.
 */
package com.meltara.speech.interact;

import android.view.ViewGroup;

import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractLandingH5Activity;

public class AspectRatioRunnable implements Runnable {

    public final SpeechVoiceInteractLandingH5Activity activity;

    public AspectRatioRunnable(SpeechVoiceInteractLandingH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = activity.webView.getLayoutParams();
        // For example, a width of 1080 px and a ratio of 0.5 give 540 px, and the int cast drops
        // any fraction.
        layoutParams.height = (int) (activity.webView.getWidth() * activity.landingConfig.getAspectRatio());
        activity.webView.setLayoutParams(layoutParams);
    }
}
