/*
 * Receives the login response for an ad load and continues to the ad-detail request through
 * VoiceAdManager.requestAdDetail, passing on the slot, display mode and listener it was built
 * with. In debug configuration, when the slot enables multiple reward, it first shows
 * AdTypeChoiceDialog and continues only once a type is picked. Otherwise it sets the debug advert
 * type to 1. On a failed login it clears the manager's loading flag and reports the code and
 * message to the listener.
 */
package com.meltara.speech.ad;

import android.content.Context;
import android.content.DialogInterface;

import com.meltara.speech.dialog.AdTypeChoiceDialog;
import com.meltara.speech.network.ApiError;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;

public class AdLoadCallback extends ResponseCallback<LoginResult> {

    public final VoiceAdManager adManager;
    public final AdSlot adSlot;
    public final Context context;
    public final int displayMode;
    public final AdLoadListener callback;

    public AdLoadCallback(VoiceAdManager adManager, AdSlot adSlot, Context context, int displayMode, AdLoadListener callback) {
        this.adManager = adManager;
        this.adSlot = adSlot;
        this.context = context;
        this.displayMode = displayMode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult data) {
        //测试用的
        if (adManager.config.isDebug() && adSlot.isEnableMultipleReward()) {
            try {
                AdTypeChoiceDialog dialog = new AdTypeChoiceDialog(context);
                dialog.onChoiceListener = (dialogInterface, which) -> onDebugTypeSelected(adSlot, data, displayMode, callback, dialogInterface, which);
                dialog.show();
                // Returns here so that the detail request is issued only from the dialog's choice
                // handler, not a second time below.
                return;
            } catch (Exception ignore) {
            }
        }
        // Reached on the normal path and also whenever creating or showing the dialog throws, so a
        // dialog failure falls back to type 1 instead of stopping the load.
        adManager.config.setDebugAdvertType(1);
        adManager.requestAdDetail(adSlot, data, "", displayMode, callback);
    }

    @Override
    public void onError(ApiError error) {
        // Cleared here because no detail request follows on this path to take over the load.
        adManager.isLoading.set(false);
        if (callback != null) {
            callback.onAdLoadError(error.code, error.message);
        }
    }

    /**
     * 调试模式下选定广告类型后继续请求广告详情
     */
    private void onDebugTypeSelected(AdSlot adSlot, LoginResult data, int displayMode, AdLoadListener callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dialog indexes start at 0 while types start at 1, so the first entry (which 0) gives
        // type 1 and the second (which 1) gives type 2.
        adManager.config.setDebugAdvertType(which + 1);
        adManager.requestAdDetail(adSlot, data, "", displayMode, callback);
    }
}
