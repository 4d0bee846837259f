/*
 * Shows centered long toasts through a single shared Toast, and only when the SDK config allows
 * toasts.
 */
package com.meltara.speech.helper;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

public class ToastUtil {

    public static Toast toast;

    public static void showToast(CharSequence toastText) {
        VoiceConfig config = VoiceAdManager.getInstance().config;
        // Toasts are suppressed when there is no config or when isShowToast is false.
        showToastUnlessSilent(toastText, config == null || !config.isShowToast());
    }

    public static void showToastUnlessSilent(CharSequence toastText, boolean disableToast) {
        // Empty or null text never produces a toast.
        if (!disableToast && !TextUtils.isEmpty(toastText)) {
            if (toast == null) {
                toast = Toast.makeText(VoiceAdManager.getInstance().getContext(), toastText, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                toast.setText(toastText);
            } else {
                toast.cancel();
                toast = Toast.makeText(VoiceAdManager.getInstance().getContext(), toastText, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        }
    }
}
