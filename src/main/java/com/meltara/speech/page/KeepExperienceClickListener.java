/*
 * Click handler for the keep-experience prompt. It reports the click event, then passes the
 * activity to the static continueExperience method to carry on with the task.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class KeepExperienceClickListener extends ClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public KeepExperienceClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        ReportManager.report("keepexperience_ask_page_click");
        SpeechVoiceMultipleRewardMissionContinueActivity.continueExperience(activity);
    }
}
