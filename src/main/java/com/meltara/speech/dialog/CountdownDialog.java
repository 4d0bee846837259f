/*
 * Base dialog that runs a one-second CountDownTimer and forwards each tick to the subclass. When
 * the timer ends it calls onCountdownFinish, which by default runs finish: that dismisses the
 * dialog and calls ActivityStack finishAll. Subclasses implement onCountdownTick and may override
 * the start and finish hooks. Dismissing cancels a running timer, so no tick or finish callback
 * arrives after dismissal.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.meltara.speech.helper.ActivityStack;

/**
 * <p>倒计时对话框，完成倒计时后自动关闭当前投放页</p>
 */
public abstract class CountdownDialog extends BaseDialog {

    public CountDownTimer countDownTimer;

    public CountdownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * <p>开始倒计时</p>
     *
     * @param countdownSeconds 倒计时
     */
    public void startCountdown(int countdownSeconds){
        // Zero or negative counts are ignored, and so is a call while a timer exists. The field is
        // nulled on finish or dismiss, which allows a later restart.
        if (countdownSeconds > 0 && countDownTimer == null) {
            onCountdownStart();
            // For example, 5 seconds gives a 5000 ms timer that ticks about once per second.
            countDownTimer = new CountDownTimer(countdownSeconds * 1000L,1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    CountdownDialog.this.onCountdownTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    CountdownDialog.this.onCountdownFinish();
                    // Cleared so startCountdown can run again if the finish hook was overridden
                    // not to dismiss.
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * <p>倒计时每秒回调时执行</p>
     *
     * @param millisUntilFinished 剩余毫秒内容
     */
    public abstract void onCountdownTick(long millisUntilFinished);

    /**
     * <p>倒计时结束时执行</p>
     */
    public void onCountdownFinish() {
        finish();
    }

    /**
     * <p>倒计时开始时执行</p>
     */
    public void onCountdownStart(){}

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so a timer that is still running stops and cannot call the
        // hooks on a dismissed dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shared by the default finish hook and by subclass buttons.
     */
    public void finish(){
        dismiss();
        //结束投放页
        ActivityStack.Holder.INSTANCE.finishAll();
    }
}
