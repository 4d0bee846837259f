/*
 * Animator update listener that copies the animated integer into the ExperienceGuideDialog's
 * displayedSeconds and redraws its continue button from the configured text and that count.
 */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

/**
 * <p>继续按钮动画更新</p>
 */
public class ContinueButtonScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog target;

    public ContinueButtonScaleListener(@NonNull ExperienceGuideDialog target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animator must produce Integer values, for example from ofInt, or this cast throws.
        target.displayedSeconds = (int) animation.getAnimatedValue();
        target.updateContinueButton(target.pageTextConfig.getExperienceGuide().getContinueButton(), target.displayedSeconds);
    }
}
