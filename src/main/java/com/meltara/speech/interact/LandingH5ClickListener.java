/*
 * Click handler for the H5 landing page that delegates to AdClickHandler.onLandingBackClick,
 * passing the activity, true, and the activity's download manager and ad detail as they are at
 * click time.
 */
package com.meltara.speech.interact;

import android.view.View;

import com.meltara.speech.helper.AdClickHandler;
import com.meltara.speech.helper.ClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractLandingH5Activity;

public class LandingH5ClickListener extends ClickListener {

    public final SpeechVoiceInteractLandingH5Activity activity;

    public LandingH5ClickListener(SpeechVoiceInteractLandingH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        AdClickHandler.onLandingBackClick(activity, true, activity.downloadManager, activity.adDetail);
    }
}
