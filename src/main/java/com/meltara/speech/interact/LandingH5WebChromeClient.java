/*
 * Chrome client for the H5 landing page. It confirms JavaScript alerts without showing them and
 * handles page permission requests by granting audio capture only. The activity passed to the
 * constructor is not kept.
 */
package com.meltara.speech.interact;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractLandingH5Activity;

public class LandingH5WebChromeClient extends WebChromeClient {

    public LandingH5WebChromeClient(SpeechVoiceInteractLandingH5Activity activity) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming and returning true suppresses the system dialog, so a page script waiting on
        // alert() resumes at once.
        result.confirm();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] permission = request.getResources();
            // If any requested resource is audio capture, only that resource is granted, even when
            // others were also asked for. A request without audio capture is denied.
            for (String s : permission) {
                if (TextUtils.equals(s, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                    return;
                }
            }
            request.deny();
        }
    }
}
