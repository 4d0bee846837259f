/*
 * Finds the current process name, from Application.getProcessName on Android P and later or else
 * by matching this pid in the running process list, and tests whether it ends in ":voice".
 */
package com.meltara.speech.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ServiceUtils {

    /**
     * True in the remote service's ":voice" process.
     */
    public static boolean isServiceProcess(Context context) {
        String name = getProcessName(context);
        return name != null && name.endsWith(":voice");
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when the list is null or no pid matches; isServiceProcess then returns false.
        return null;
    }
}
