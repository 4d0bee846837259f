/*
 * Turns each animation frame into a translation of the activity's flyView to a point on a measured
 * path.
 */
package com.meltara.speech.page;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

/**
 * Moves the flying view to the point of the path that the animated fraction (0 to 1) reaches.
 */
public class LiveVideoPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceLiveVideoH5Activity activity;

    public final PathMeasure pathMeasure;

    public final float[] position = new float[2];

    public LiveVideoPathUpdateListener(SpeechVoiceLiveVideoH5Activity activity, PathMeasure pathMeasure) {
        this.activity = activity;
        this.pathMeasure = pathMeasure;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator, such as one made by ValueAnimator.ofFloat.
        float fraction = (float) animation.getAnimatedValue();
        // Distance is length times fraction: a 400 px path at 0.25 puts the view 100 px along;
        // null skips the tangent, and position is one array reused by each frame.
        pathMeasure.getPosTan(pathMeasure.getLength() * fraction, position, null);
        activity.flyView.setTranslationX(position[0]);
        activity.flyView.setTranslationY(position[1]);
    }
}
