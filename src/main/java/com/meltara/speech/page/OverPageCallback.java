/*
 * Receives the over-page data, stores it both in the activity's field and in its intent under
 * EXTRA_OVER_PAGE, then asks the activity to show it. Only the success callback is overridden.
 */
package com.meltara.speech.page;

import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

public class OverPageCallback extends ResponseCallback {

    public final SpeechVoiceClockLandingActivity activity;

    public OverPageCallback(SpeechVoiceClockLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        OverPageResult overPageResult = (OverPageResult) data;
        activity.overPageResult = overPageResult;
        activity.getIntent().putExtra("EXTRA_OVER_PAGE", overPageResult);
        activity.showOverPage();
    }
}
