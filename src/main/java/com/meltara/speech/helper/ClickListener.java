/*
 * Passes a click on to onViewClick only when 500 ms have passed since the last click that was let
 * through.
 */
package com.meltara.speech.helper;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second click within 500 ms.
 */
public abstract class ClickListener implements View.OnClickListener {

    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A zero lastClickTime means no click yet. Ignored clicks do not move the time: with
        // clicks at 1000, 1300 and 1600 ms, the one at 1300 is dropped and the one at 1600 passes,
        // being 600 ms after the last accepted click.
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
