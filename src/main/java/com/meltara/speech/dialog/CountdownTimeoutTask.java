/*
 * Timeout action for RewardProgressDialog's countdown. It ends the counting state, reveals the
 * close button and sets the confirm button to the finish text with the current seconds filled in.
 */
package com.meltara.speech.dialog;

import android.view.View;

public class CountdownTimeoutTask extends RewardProgressDialog.TimeoutTask{

    public final RewardProgressDialog dialog;
    public final String timeoutText;

    public CountdownTimeoutTask(RewardProgressDialog dialog,String timeOutStr){
        // The qualified super call is needed because TimeoutTask is an inner class bound to a
        // dialog instance.
        dialog.super();
        this.dialog = dialog;
        timeoutText = timeOutStr;
    }

    @Override
    public void onTimeout() {
        //倒计时处理
        RewardProgressDialog.setCountingDown(dialog,false);
        //可关闭
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.confirmText.setText(dialog.formatText(timeoutText, dialog.displayedSeconds));
    }
}
