/*
 * Acts as the fallback side of the race with InitCallback: when run, it claims the shared
 * AtomicBoolean and starts loadAd unless the oaid path claimed it first.
 */
package com.meltara.speech.request;

import android.content.Context;

import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads without the oaid once the wait is over, unless InitCallback already loaded.
 */
public class TimeoutTask implements Runnable {
    public final AdLoadHelper helper;
    public final AtomicBoolean handled;
    public final Context context;
    public final AdSlot adSlot;
    public final ResponseCallback<LoginResult> callback;

    public TimeoutTask(AdLoadHelper helper, AtomicBoolean handled, Context context, AdSlot adSlot, ResponseCallback<LoginResult> callback) {
        this.helper = helper;
        this.handled = handled;
        this.context = context;
        this.adSlot = adSlot;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only one of the two ever sees compareAndSet succeed, so the login request is sent once
        // per load.
        if (handled.compareAndSet(false, true)) {
            helper.loadAd(context, adSlot, callback);
        }
    }
}
