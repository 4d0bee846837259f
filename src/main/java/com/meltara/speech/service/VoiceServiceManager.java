/*
 * Keeps the binder of the single, lazily created manager current: RemoteConnection sets it on
 * connect, keeps it only if the init call succeeds, and clears it on disconnect.
 */
package com.meltara.speech.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltara.speech.aidl.IVoiceReadService;

/**
 * Holds the binder of the remote service once it is bound.
 */
public class VoiceServiceManager {

    public static class InstanceHolder {
        public static final VoiceServiceManager instance = new VoiceServiceManager();
    }

    public IVoiceReadService service;

    public class RemoteConnection implements ServiceConnection {
        public final ServiceBindCallback callback;

        public RemoteConnection(ServiceBindCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Set before init runs; if init throws, the catch resets it so callers see no service.
            service = IVoiceReadService.Stub.asInterface(binder);
            try {
                callback.run(service);
            } catch (Exception e) {
                service = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away, not on unbind.
            service = null;
        }
    }
}
