package com.meltara.speech.button;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * A gentle pulse on a call-to-action button; it stops once the button shows a state.
 */
public class ButtonAnimator {

    public final TextView button;
    public boolean animationEnabled = true;
    public ObjectAnimator animator;

    public ButtonAnimator(TextView button) {
        this.button = button;
    }

    public void start() {
        // Does nothing while disabled or already running, so repeated starts never stack
        // animators.
        if (!animationEnabled || animator != null) {
            return;
        }
        // Goes 1 → 1.08 → 1 in one second, so each repeat starts from the resting size.
        animator = ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f, 1f));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Shows a final state such as "已安装" and stops the pulse.
     */
    public void showStateText(String text) {
        // Disabled for good: a later start() does nothing.
        animationEnabled = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
            // Cancelling leaves the scale mid-pulse, so it is reset to 1.
            button.setScaleX(1f);
            button.setScaleY(1f);
        }
        button.setText(text);
    }
}
