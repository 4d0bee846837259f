/*
 * On click, it runs the host's action controller and leaves the hint view untouched.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.helper.ClickListener;

public class ShowMoreClickListener extends ClickListener {

    public final PageController host;

    public ShowMoreClickListener(PageController host) {
        this.host = host;
    }

    @Override
    public void onViewClick(View v) {
        host.actionController.execute();
    }
}
