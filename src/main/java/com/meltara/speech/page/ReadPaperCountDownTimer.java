/*
 * Counts down on the read-paper failure page. Each tick records the remaining milliseconds on the
 * activity and rewrites the button text. When time runs out, the activity finishes with RESULT_OK.
 */
package com.meltara.speech.page;

import android.app.Activity;
import android.os.CountDownTimer;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadPaperGuideFailureActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ReadPaperCountDownTimer extends CountDownTimer {

    public final SpeechVoiceReadPaperGuideFailureActivity activity;

    public ReadPaperCountDownTimer(SpeechVoiceReadPaperGuideFailureActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are rounded up, so 4500 ms shows 5, 4000 ms shows 4 and 1 ms shows 1. The number
        // replaces ${duration} in the advert's button template.
        activity.remainingMillis = millisUntilFinished;
        //剩余秒数，向上取整
        activity.countDownView.setText(
                activity.advert.getStrategyCountDownButton()
                        .replace("${duration}",
                                String.valueOf(
                                        BigDecimal
                                                .valueOf(millisUntilFinished)
                                                .divide(BigDecimal.valueOf(1000L), 0, RoundingMode.CEILING)
                                                .intValue()
                                )
                        )
        );
    }

    @Override
    public void onFinish() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
