/*
 * Click handler that dismisses the RewardProgressDialog it was built with; RewardProgressDialog
 * attaches it to its close button.
 */
package com.meltara.speech.dialog;

import android.view.View;

import com.meltara.speech.helper.ClickListener;

/**
 * <p>点击关闭关闭当前对话框</p>
 */
public class CloseClickListener extends ClickListener {

    public final RewardProgressDialog dialog;

    public CloseClickListener(RewardProgressDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        dialog.dismiss();
    }
}
