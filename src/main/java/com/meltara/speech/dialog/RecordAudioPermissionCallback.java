/*
 * Confirm callback for PermissionAlertDialog that requests RECORD_AUDIO from the stored activity
 * with request code 1, then dismisses the dialog without waiting for the user's answer.
 */
package com.meltara.speech.dialog;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * <p>录音权限弹窗回调</p>
 */
public class RecordAudioPermissionCallback implements PermissionAlertDialog.DialogCallback {

    public final Activity activity;

    public RecordAudioPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept(PermissionAlertDialog dialog) {
        // Code 1 tells this request apart from the storage request, which uses code 2, in the
        // activity's result callback.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},1);
        dialog.dismiss();
    }
}
