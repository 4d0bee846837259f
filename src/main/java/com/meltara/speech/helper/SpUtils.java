/*
 * Reads and writes the SDK's private preferences file through VoiceAdManager's context, which must
 * be available before any call. Token and track id are read from the file once and then served
 * from the static fields. An empty value counts as not cached, so an absent key is looked up again
 * on every call.
 */
package com.meltara.speech.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltara.speech.ad.VoiceAdManager;

/**
 * The SDK's one preferences file, with the login token and track id cached in memory.
 */
public class SpUtils {

    public static String token;
    public static String trackId;

    public static SharedPreferences getPrefs() {
        return VoiceAdManager.getInstance().getContext().getSharedPreferences("xlx_voice_sp", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = getPrefs().getString("speech_token", "");
        }
        return token;
    }

    public static String getTrackId() {
        if (TextUtils.isEmpty(trackId)) {
            trackId = getPrefs().getString("speech_track_id", "");
        }
        return trackId;
    }

    public static void setAdShowing(boolean showing) {
        getPrefs().edit().putBoolean("speech_ad_showing", showing).apply();
    }
}
