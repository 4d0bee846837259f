/*
 * Checks a permission against the context held by VoiceAdManager, so that manager must have its
 * context set before this is called.
 */
package com.meltara.speech.helper;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.meltara.speech.ad.VoiceAdManager;

public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(VoiceAdManager.getInstance().getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
