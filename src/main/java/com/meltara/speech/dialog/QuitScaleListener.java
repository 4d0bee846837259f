/*
 * Animator update listener that applies the animated float as both the X and the Y scale of the
 * QuitDialog's title image.
 */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;

public class QuitScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final QuitDialog dialog;

    public QuitScaleListener(QuitDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects Float values, as QuitDialog's ofFloat animator supplies.
        float scale = (float) animation.getAnimatedValue();
        dialog.titleImage.setScaleX(scale);
        dialog.titleImage.setScaleY(scale);
    }
}
