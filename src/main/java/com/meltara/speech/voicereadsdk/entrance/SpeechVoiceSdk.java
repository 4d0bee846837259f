package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * Public entry of the SDK: initialisation and access to the ad manager.
 */
public class SpeechVoiceSdk {

    /**
     * Stores the context and config on the manager; loads before this fail with 50003.
     */
    public static void init(Context context, VoiceConfig config) {
        VoiceAdManager manager = VoiceAdManager.getInstance();
        // Calling init again replaces the context and config; nothing earlier is torn down.
        manager.context = context;
        manager.config = config;
        // Loads check this flag, so it is set once the context and config are in place.
        manager.isInited = true;
    }

    public static VoiceAdManager getAdManger() {
        return VoiceAdManager.getInstance();
    }
}
