/*
 * On click, it shows the host's hint view and then runs the host's action controller.
 * ShowMoreClickListener does the same without the hint.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.helper.ClickListener;

public class ReminderClickListener extends ClickListener {

    public final PageController host;

    public ReminderClickListener(PageController host) {
        this.host = host;
    }

    @Override
    public void onViewClick(View v) {
        host.hintView.setVisibility(View.VISIBLE);
        host.actionController.execute();
    }
}
