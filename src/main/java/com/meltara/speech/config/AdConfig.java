package com.meltara.speech.config;

import android.app.Activity;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractLandingH5Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which page shows an ad, by its advertType and taskType.
 */
public class AdConfig {

    /**
     * Interactive video ads ("11" is the interactive download type).
     */
    public static final Set<String> interactAdvertTypes = new HashSet<>(Arrays.asList("10", "11"));

    /**
     * Ads that may skip the slogan page: download, landing and reading ("3").
     */
    public static final Set<String> sloganAdvertTypes = new HashSet<>(Arrays.asList("1", "2", "3"));

    /**
     * Download ads, whose app info page shows for any non-zero advertAppInfoShowType.
     */
    public static final Set<String> appInfoAdvertTypes = new HashSet<>(Arrays.asList("1", "11"));

    /**
     * The task page for the ad's taskType: 2 browse, 3 clock landing, 4 live H5, else the slogan page.
     */
    public static Class getPageClass(SingleAdDetailResult detail) {
        // Any other taskType, including 0 and 1, gets the slogan page.
        switch (detail.taskType) {
            case 2:
                return SpeechVoiceBrowseWebViewActivity.class;
            case 3:
                return SpeechVoiceClockLandingActivity.class;
            case 4:
                return SpeechVoiceLiveVideoH5Activity.class;
            default:
                return SpeechVoiceEnterSloganActivity.class;
        }
    }

    /**
     * Opens the interact H5 landing page of the ad.
     */
    public static void startLandingPage(Activity activity, SingleAdDetailResult detail, Object unused, int displayMode) {
        Intent intent = new Intent(activity, SpeechVoiceInteractLandingH5Activity.class);
        // The landing page must read these same extra keys, "data" and "extra_display_mode".
        intent.putExtra("data", detail);
        intent.putExtra("extra_display_mode", displayMode);
        // Started from an Activity, so no FLAG_ACTIVITY_NEW_TASK is needed.
        activity.startActivity(intent);
    }
}
