package com.meltara.speech.voicereadsdk.component;

import android.util.Base64;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.helper.MD5Utils;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The web bridge's encodings: request signing and Base64 text.
 */
public class SaFormater {

    /**
     * Signs params: the MD5 of "k1=v1&k2=v2..." (keys sorted) followed by the app secret.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders the keys, so the signature does not depend on the caller's map order.
        // Example: {b=2, a=1} becomes "a=1&b=2" plus the secret. A null key throws here; a null
        // value is written as "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        VoiceConfig config = VoiceAdManager.getInstance().config;
        // Without a config or secret, nothing is appended and the hash covers only the joined
        // params.
        sb.append(config == null || config.getAppSecret() == null ? "" : config.getAppSecret());
        return MD5Utils.getMD5(sb.toString());
    }

    /**
     * Base64 of the UTF-8 text.
     */
    public static String encodeBase64(String text) {
        // NO_WRAP keeps the result on one line with no line breaks.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The UTF-8 text of a Base64 string.
     */
    public static String decodeBase64(String base64) {
        // The input must be unwrapped Base64 like encodeBase64's output; bytes are read back as
        // UTF-8.
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
