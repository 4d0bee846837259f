package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.helper.PageStackManager;
import com.meltara.speech.helper.ViewClickListener;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class PreserveQuitClickListener extends ViewClickListener {

    /**
     * The activity argument is not stored; quitting closes every page in the stack.
     */
    public PreserveQuitClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
    }

    @Override
    public void onViewClick(View v) {
        // The quit is reported before every page is closed.
        ReportManager.report("preserve_quit_click");
        PageStackManager.Holder.INSTANCE.finishAll();
    }
}
