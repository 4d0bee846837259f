/*
 * Confirm callback for PermissionAlertDialog that reports a voice_auth_click event with issuccess
 * set to 1 and then dismisses the dialog; it requests no permission itself.
 */
package com.meltara.speech.dialog;

import com.meltara.speech.report.ReportManager;

import java.util.HashMap;

/**
 * <p>语音授权点击上报</p>
 */
public class VoiceAuthClickListener implements PermissionAlertDialog.DialogCallback {
    @Override
    public void onAccept(PermissionAlertDialog dialog) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("issuccess", 1);
        ReportManager.report("voice_auth_click", map);
        dialog.dismiss();
    }
}
