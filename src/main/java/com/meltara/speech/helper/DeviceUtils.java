package com.meltara.speech.helper;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.meltara.speech.request.InitCallback;

import java.util.UUID;

public class DeviceUtils {

    /**
     * null until first asked; "" when no OAID is available.
     */
    public static String oaid;

    /**
     * No OAID provider is bundled, so the oaid is "" and the callback (if any) gets it at once.
     */
    public static String getOaid(Context context, InitCallback callback) {
        // Once set, the value is kept for every later call.
        if (oaid == null) {
            oaid = "";
        }
        if (callback != null) {
            callback.onResult(oaid);
        }
        return oaid;
    }

    /**
     * A random id made once and kept in the SDK's preferences.
     */
    public static String getUuid(Context context) {
        String uuid = SpUtils.getPrefs().getString("speech_uuid", "");
        // A stored empty value also counts as missing and is replaced.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background; the new id is returned at once either way.
            SpUtils.getPrefs().edit().putString("speech_uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
