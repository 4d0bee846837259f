package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.helper.ViewClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class ReservedContinueClickListener extends ViewClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ReservedContinueClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // Passes false to handleContinue.
        activity.handleContinue(false);
    }
}
