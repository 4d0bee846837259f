package com.meltara.speech.voicereadsdk.internal.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.aidl.IVoiceReadService;
import com.meltara.speech.helper.SpUtils;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * Runs in the ":voice" process; the host process binds it and sends its config and login.
 */
public class VoiceReadRemoteService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new stub; all of them act on this process's single manager.
        return new IVoiceReadService.Stub() {
            @Override
            public void init(String appId, String appSecret, boolean debug, String token, String trackId) {
                // The SDK of this process is set up once; a process that already has a config keeps it.
                if (VoiceAdManager.getInstance().config == null) {
                    SpeechVoiceSdk.init(getApplicationContext(),
                            new VoiceConfig.Builder().appId(appId).appSecret(appSecret).debug(debug).build());
                }
                // Unlike the config, the token and trackId are replaced on every call, so a new
                // login reaches this process.
                SpUtils.token = token;
                SpUtils.trackId = trackId;
            }
        };
    }
}
