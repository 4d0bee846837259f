/*
 * Continue button on the reward-reserved page. It delegates to handleContinue on the activity,
 * always passing false.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class ReservedContinueClickListener extends ClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ReservedContinueClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.handleContinue(false);
    }
}
