/*
 * Animator update listener that stores the animated integer as the dialog's displayedSeconds and
 * rewrites the confirm button from experienceButtonText with that count.
 */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;

public class DisplayedSecondsUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final RewardProgressDialog dialog;

    public DisplayedSecondsUpdater(RewardProgressDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs an animator producing Integer values; a float animator makes this cast throw.
        dialog.displayedSeconds = (int) animation.getAnimatedValue();
        dialog.confirmText.setText(dialog.formatText(dialog.experienceButtonText,dialog.displayedSeconds));
    }
}
