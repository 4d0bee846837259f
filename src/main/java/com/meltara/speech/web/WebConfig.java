package com.meltara.speech.web;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.voicereadsdk.R;

/**
 * Addresses of the SDK's own H5 pages, served by the ad server.
 */
public class WebConfig {

    /**
     * The location page of a multiple-reward ad with a web landing.
     */
    public static String getLocationUrl() {
        // The host string is joined as is, so it has to end with a slash for the path to follow
        // it.
        return VoiceAdManager.getInstance().context.getString(R.string.xlx_voice_api_host) + "page/location";
    }
}
