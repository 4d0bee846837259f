/*
 * Builds a fresh snapshot of the request-wide values on every get call, gathering them from
 * VoiceAdManager, SpUtils, DeviceUtils and the OS, and wraps it in a Holder.
 */
package com.meltara.speech.params;

import android.content.Context;
import android.os.Build;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.helper.DeviceUtils;
import com.meltara.speech.helper.SpUtils;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * Parameters sent with every request. Gson turns it into the request map, field name = key.
 */
public class CommonParams {

    public static final String SDK_VERSION = "1.0";

    public String appId;
    public String token;
    public String trackId;
    public String oaid;
    public String uuid;
    public String packageName;
    public String osVersion;
    public String sdkVersion;

    /**
     * The current values, read afresh on each call.
     */
    public static Holder get() {
        CommonParams params = new CommonParams();
        VoiceAdManager manager = VoiceAdManager.getInstance();
        VoiceConfig config = manager.config;
        Context context = manager.getContext();
        // A missing config or context leaves appId, uuid and packageName null instead of throwing.
        params.appId = config != null ? config.getAppId() : null;
        // These go through SpUtils' cache, so a stored value is reread from preferences only while
        // the cached field is empty.
        params.token = SpUtils.getToken();
        params.trackId = SpUtils.getTrackId();
        params.oaid = DeviceUtils.oaid;
        params.uuid = context != null ? DeviceUtils.getUuid(context) : null;
        params.packageName = context != null ? context.getPackageName() : null;
        // Build.VERSION.RELEASE is the user-visible version string, not the API level.
        params.osVersion = Build.VERSION.RELEASE;
        params.sdkVersion = SDK_VERSION;
        return new Holder(params);
    }

    public static class Holder {
        public final CommonParams value;

        public Holder(CommonParams value) {
            this.value = value;
        }
    }
}
