/*
 * Called once the remote service is bound, to hand it the app id, secret, debug flag, token and
 * track id.
 */
package com.meltara.speech.service;

import android.os.RemoteException;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.aidl.IVoiceReadService;
import com.meltara.speech.helper.SpUtils;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * Passes the current config and login to the remote service.
 */
public class ServiceBindCallback {

    public ServiceBindCallback(VoiceServiceManager serviceManager) {
    }

    public void run(IVoiceReadService service) throws RemoteException {
        VoiceConfig config = VoiceAdManager.getInstance().config;
        // A RemoteException propagates to RemoteConnection, which then drops the binder.
        service.init(config.getAppId(), config.getAppSecret(), config.isDebug(), SpUtils.getToken(), SpUtils.getTrackId());
    }
}
