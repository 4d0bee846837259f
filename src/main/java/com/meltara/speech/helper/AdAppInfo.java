package com.meltara.speech.helper;

import android.content.Context;

/**
 * The advertised app as a progress dialog sees it.
 */
public class AdAppInfo {

    public final Context context;
    public final String packageName;

    public AdAppInfo(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * Checked again on every call; a null or empty package name counts as not installed.
     */
    public boolean isInstalled() {
        return PackageUtils.isInstalled(context, packageName);
    }
}
