/*
 * Uses BaseInteractAdActivity with the interact-enter layout. onAdShow is reported to the global
 * listener on first creation only, not when the page is recreated from saved state.
 */
package com.meltara.speech.voicereadsdk.ui.activity.interact;

import android.os.Bundle;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.interact.BaseInteractAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * 互动广告介绍页
 */
public class SpeechVoiceInteractEnterStyle1Activity extends BaseInteractAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            VoiceAdListener voiceAdListener = VoiceAdManager.getInstance().listener;
            if (voiceAdListener != null) {
                voiceAdListener.onAdShow();
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Style 2, 3 and 4 inherit this layout.
        return R.layout.xlx_voice_activity_interact_enter;
    }
}
