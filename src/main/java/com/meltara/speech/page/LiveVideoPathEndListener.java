/*
 * Shows the given accessory on the live video activity once the fly animation finishes.
 */
package com.meltara.speech.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

/**
 * Ends the entry animation: the flying view has landed, so the accessory panel shows.
 */
public class LiveVideoPathEndListener extends AnimatorListenerAdapter {

    public final SpeechVoiceLiveVideoH5Activity activity;

    public final LiveVideoAccessory accessory;

    public LiveVideoPathEndListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    /**
     * Android calls onAnimationEnd after a cancel too, so the panel appears even if the flight is
     * cut short.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.showAccessory(accessory);
    }
}
