/*
 * Delayed task that shows the activity's loading view and then clears showLoadingRunnable, which
 * tells the listener that no delayed show is pending.
 */
package com.meltara.speech.interact;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;

public class ShowCoverRunnable implements Runnable {

    public final VideoInteractActivity activity;

    public ShowCoverRunnable(VideoInteractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.showLoadingRunnable = null;
    }
}
