/*
 * Holds the context, the notification manager and three maps of download notifications as static
 * state, all keyed by the same id. createContentIntent chooses what a tap does. updateNotification
 * changes the progress bar and text of a notification whose builder is already stored, and does
 * nothing otherwise.
 */
package com.meltara.speech.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.bean.ReportDependData;

import java.util.HashMap;
import java.util.Map;

/**
 * The download progress notifications, keyed by (packageName + logId).hashCode(). AppDownloader
 * creates each one; this class updates it.
 */
public class NotificationHelper {

    public static Context context;
    public static NotificationManager notificationManager;
    public static final Map<Integer, String> titles = new HashMap<>();
    public static final Map<Integer, Integer> progresses = new HashMap<>();
    public static final Map<Integer, NotificationCompat.Builder> builders = new HashMap<>();

    /**
     * Tapping the notification opens the app when it is installed, else installs the downloaded
     * file of the ad.
     */
    public static PendingIntent createContentIntent(ReportDependData data, int notificationId, Context context,
                                                    String adId, String logId, String tagId, String packageName) {
        // The launch intent is null when the app is not installed or has no launcher activity, and
        // both cases fall through to installing.
        Intent intent = PackageUtils.isInstalled(context, packageName)
                ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) {
            // The path comes from the ad's AdActionCallback, so it is the same file that the
            // download writes to.
            intent = AdActionCallback.createInstallIntent(context, AdActionCallback.get(context, adId, logId, packageName).savePath);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the notification id as the request code gives each notification its own
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its intent on reuse. FLAG_IMMUTABLE is
        // required on API 31 and up.
        return PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void updateNotification(String logId, String packageName, int progress, long soFar, long total) {
        // The id must be built exactly as it was when the notification was created, or no builder
        // is found.
        int notificationId = (packageName + logId).hashCode();
        NotificationCompat.Builder builder = builders.get(notificationId);
        // Nothing is shown until the builder is stored and the manager is set.
        if (builder == null || notificationManager == null) {
            return;
        }
        progresses.put(notificationId, progress);
        // Any value of 100 or more counts as done and switches the text to the install prompt.
        boolean done = progress >= 100;
        builder.setProgress(100, progress, false)
                .setContentText(done ? "下载完成，点击安装" : progress + "%");
        Notification notification = builder.build();
        if (!done) {
            // While the download is running, the notification is ongoing so it cannot be swiped
            // away; the finished notification is left without this flag.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        }
        notificationManager.notify(notificationId, notification);
    }
}
