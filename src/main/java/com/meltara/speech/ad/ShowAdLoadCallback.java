/*
 * Completes the request flow started by AdRequester once the ad detail has loaded. On success it
 * dismisses the loading dialog, shows a toast, finishes the activity, releases audio, and shows
 * the manager's current session through a proxy around the client listener. On error, codes 8007
 * and 8008 release audio and then finish every activity in ActivityStack, while other codes only
 * show the message.
 */
package com.meltara.speech.ad;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.helper.ToastUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.lang.reflect.Proxy;

public class ShowAdLoadCallback implements AdLoadListener {
    public final AdRequester adRequester;
    public final LoadingDialog dialog;
    public final Activity activity;
    public final String toastMessage;
    public final IAudioStrategy audioStrategy;
    public final VoiceAdManager adManager;

    public ShowAdLoadCallback(AdRequester adRequester, LoadingDialog dialog, Activity activity, String toastMessage, IAudioStrategy audioStrategy, VoiceAdManager adManager) {
        this.adRequester = adRequester;
        this.dialog = dialog;
        this.activity = activity;
        this.toastMessage = toastMessage;
        this.audioStrategy = audioStrategy;
        this.adManager = adManager;
    }

    @Override
    public void onAdLoadSuccess(AdSession loadResult) {
        // Dismissed first on both paths, because AdRequestCallback left the dialog open for this
        // callback.
        dialog.dismiss();

        Toast toast = Toast.makeText(activity, toastMessage, Toast.LENGTH_LONG);
        // Anchors the toast at the bottom, raised by a dimension read from the activity's
        // resources.
        toast.setGravity(Gravity.BOTTOM, 0, activity.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
        toast.show();

        // The activity is finished before the ad is shown, yet it is still passed to showVoiceAd
        // below.
        activity.finish();
        if (audioStrategy != null) {
            audioStrategy.release(activity);
        }
        // 包装用户的回调监听，屏蔽 onAdShow
        VoiceAdListener clientAdListener = VoiceAdManager.getInstance().listener;
        // When no client listener is registered, null is passed on instead of a proxy.
        VoiceAdListener filteredListener = clientAdListener == null ? null
                : (VoiceAdListener) Proxy.newProxyInstance(VoiceAdListener.class.getClassLoader(),
                new Class<?>[]{VoiceAdListener.class}, new FilteredListenerHandler(adRequester, clientAdListener));
        // Shows the manager's currentSession, not the loadResult argument.
        adManager.showVoiceAd(activity, filteredListener, adManager.currentSession);
    }

    @Override
    public void onAdLoadError(int code, String message) {
        dialog.dismiss();
        // For other codes only the message is shown, and the activities stay open.
        if (code != 8007 && code != 8008) {
            ToastUtil.showToast(message);
        } else {
            if (audioStrategy != null) {
                audioStrategy.release(activity);
            }
            ActivityStack.Holder.INSTANCE.finishAll();
        }
    }
}
