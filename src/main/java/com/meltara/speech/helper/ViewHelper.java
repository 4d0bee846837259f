package com.meltara.speech.helper;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.button.ButtonAnimator;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

public class ViewHelper {

    public static void setTopPadding(View view, int top) {
        // Only the top padding changes. The other three sides keep their current values.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Attaches a ButtonAnimator to the button (kept as its tag for ButtonAnimationRunnable);
     * null when the page has no button style.
     */
    public static ButtonAnimator setupButtonStyle(TextView button, OverPageResult.ButtonStyleConfig config, boolean animate) {
        if (config == null) {
            return null;
        }
        ButtonAnimator animator = new ButtonAnimator(button);
        animator.animationEnabled = animate;
        // The animator replaces any tag the button already had.
        button.setTag(animator);
        return animator;
    }
}
