/*
 * Forms one side of a race with TimeoutTask over the same AtomicBoolean: whichever runs first
 * flips it and calls loadAd, and the other does nothing.
 */
package com.meltara.speech.request;

import android.content.Context;

import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Called by DeviceUtils.getOaid once the oaid is known: cancels the timeout and loads, unless the
 * timeout already did.
 */
public class InitCallback {
    public final AdLoadHelper helper;
    public final TimeoutTask timeoutTask;
    public final AtomicBoolean handled;
    public final Context context;
    public final AdSlot adSlot;
    public final ResponseCallback<LoginResult> callback;

    public InitCallback(AdLoadHelper helper, TimeoutTask timeoutTask, AtomicBoolean handled, Context context, AdSlot adSlot, ResponseCallback<LoginResult> callback) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.handled = handled;
        this.context = context;
        this.adSlot = adSlot;
        this.callback = callback;
    }

    public void onResult(String oaid) {
        // Removing the pending timeout first spares a later no-op run; the flag still covers the
        // case where the timeout already started.
        helper.handler.removeCallbacks(timeoutTask);
        // compareAndSet succeeds only for the first caller, so the login runs once even if both
        // paths fire.
        if (handled.compareAndSet(false, true)) {
            helper.loadAd(context, adSlot, callback);
        }
    }
}
