package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.helper.ViewClickListener;

/**
 * Runs the action controller without showing the hint view, unlike ReminderClickListener.
 */
public class ShowMoreClickListener extends ViewClickListener {

    public final PageController host;

    public ShowMoreClickListener(PageController host) {
        this.host = host;
    }

    @Override
    public void onViewClick(View v) {
        host.actionController.execute();
    }
}
