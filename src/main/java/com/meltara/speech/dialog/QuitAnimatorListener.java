package com.meltara.speech.dialog;

import android.animation.Animator;

/**
 * Pops in the views that QuitDialog hides in onCreate while its title bounces, and leaves them
 * fully shown (alpha 1, translationY 0, scale 1) when the bounce ends.
 */
public class QuitAnimatorListener implements Animator.AnimatorListener {

    public final QuitDialog dialog;

    public QuitAnimatorListener(QuitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The pop-in runs for exactly as long as the title bounce, so both finish together.
        long duration = animation.getDuration();
        dialog.titleImage.animate().translationY(0f).setDuration(duration);
        dialog.contentLayout.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration);
        dialog.giveUpText.animate().alpha(1f).setDuration(duration);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Set directly as well, so the views end fully shown even if the property animations never
        // ran to their end.
        dialog.titleImage.setTranslationY(0f);
        dialog.contentLayout.setAlpha(1f);
        dialog.contentLayout.setScaleX(1f);
        dialog.contentLayout.setScaleY(1f);
        dialog.giveUpText.setAlpha(1f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled bounce still leaves the views fully shown, never stuck half hidden.
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
