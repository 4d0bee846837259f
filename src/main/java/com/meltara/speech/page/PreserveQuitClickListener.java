/*
 * Quit button on the reward-reserved page: it reports the click, then calls finishAll on
 * ActivityStack. The activity passed to the constructor is not kept.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class PreserveQuitClickListener extends ClickListener {

    public PreserveQuitClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
    }

    @Override
    public void onViewClick(View v) {
        ReportManager.report("preserve_quit_click");
        ActivityStack.Holder.INSTANCE.finishAll();
    }
}
