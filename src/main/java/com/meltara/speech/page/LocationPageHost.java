package com.meltara.speech.page;

import com.meltara.speech.jsbridge.JsBridge;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

/**
 * Lets the bridge of a location page reach that page (close, reload, web config).
 */
public class LocationPageHost implements JsBridge.Host {

    public final SpeechWebLocationActivity activity;

    /**
     * Holds the activity for as long as the bridge keeps this host.
     */
    public LocationPageHost(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }
}
