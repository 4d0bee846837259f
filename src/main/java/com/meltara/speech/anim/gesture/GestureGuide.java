package com.meltara.speech.anim.gesture;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

/**
 * 手势引导：在按钮上方显示一个缩放脉动的手指图标，直到被移除。
 */
public class GestureGuide {

    public Animator animator;
    public View guideView;

    /** Adds the guide view at the bottom centre of the container and starts pulsing it. */
    public void show(FrameLayout container) {
        // Clears any earlier guide first, so a repeated show never leaves an old view or animator
        // running.
        dismiss();
        ImageView view = new ImageView(container.getContext());
        view.setImageResource(R.drawable.xlx_voice_gesture_guide);
        int size = container.getResources().getDimensionPixelSize(R.dimen.xlx_voice_gesture_guide_size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The bottom margin equals the icon size, so the icon sits one icon-height above the
        // container's bottom.
        params.bottomMargin = container.getResources().getDimensionPixelSize(R.dimen.xlx_voice_gesture_guide_size);
        container.addView(view, params);
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f));
        // Scaling from 1 to 0.8 takes 600 ms, then reverses. One full pulse is 1.2 s, and it runs
        // until dismiss().
        pulse.setDuration(600);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
        guideView = view;
        animator = pulse;
    }

    /** Stops the animation and removes the view. */
    public void dismiss() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (guideView != null) {
            ((FrameLayout) guideView.getParent()).removeView(guideView);
            guideView = null;
        }
    }
}
