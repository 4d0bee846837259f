/*
 * Non-cancelable completion dialog whose confirm button counts down the remaining seconds. A tap
 * on confirm, or the end of the countdown through the inherited hook, runs CountdownDialog.finish.
 * That dismisses the dialog and calls ActivityStack finishAll. The label updates only after a
 * caller has run startCountdown.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.voicereadsdk.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * <p>完成观看领奖</p>
 */
public class CompleteRewardDialog extends CountdownDialog {

    public TextView confirmButton;

    public CompleteRewardDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_external_complete);

        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Milliseconds are divided by 1000 and rounded up, so 4001 ms shows 5 and 1 ms shows 1.
        confirmButton.setText(String.format("去领奖（%ss）", String.valueOf(BigDecimal.valueOf(millisUntilFinished)
                .divide(BigDecimal.valueOf(1000), 0, RoundingMode.CEILING)
                .intValue())));
    }
}
