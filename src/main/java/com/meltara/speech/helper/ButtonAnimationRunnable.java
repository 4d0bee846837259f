package com.meltara.speech.helper;

import android.widget.TextView;

import com.meltara.speech.button.ButtonAnimator;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * Starts the button's pulse once the configured delay has passed, unless its animator was disabled.
 */
public class ButtonAnimationRunnable implements Runnable {

    public final TextView button;

    public ButtonAnimationRunnable(TextView button, OverPageResult.ButtonStyleConfig config) {
        this.button = button;
    }

    @Override
    public void run() {
        // The animator is kept in the button's tag; if the tag holds no ButtonAnimator, nothing
        // starts.
        Object tag = button.getTag();
        if (tag instanceof ButtonAnimator) {
            ((ButtonAnimator) tag).start();
        }
    }
}
