/*
 * Downloads app files through FileDownloader and stores each task id in SharedPreferences, keyed
 * by the MD5 of its save path, so getStatus, isDownloading and isCompleted can look it up later.
 * startDownload also posts a progress notification, keeping its title, progress and builder in
 * NotificationHelper's static maps under one id. The task's callbacks become listener events. When
 * baseProgress is above 0, the shown percentage is smoothed: a ValueAnimator moves the display
 * while real progress is at or below baseProgress, and after that real progress is mapped onto the
 * range from baseProgress to 100. lastProgress is the value last shown and is shared by the
 * callbacks and the animator.
 */
package com.meltara.speech.helper;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.log.LogReporter;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;

import java.io.File;

/**
 * 基于 FileDownloader 封装的应用下载管理器，负责启动下载任务、记录下载 ID、
 * 平滑显示下载进度并同步通知栏。
 */
public class AppDownloader {

    /**
     * Holds the application context, set in the constructor.
     */
    public Context context;
    public final SharedPreferences prefs;
    public BaseDownloadTask downloadTask;
    public DownloadListener listener;
    public ReportDependData reportData;
    /**
     * Last percentage sent through updateProgress; in smoothing mode it keeps the display from
     * moving backwards, and error and warn reset it to 0.
     */
    public int lastProgress = 0;
    /**
     * Last real percentage seen by progress() in smoothing mode; it is used only to detect a drop
     * in real progress.
     */
    public int lastRawProgress = 0;
    public int baseProgress = 0; // 基础（保温）进度，大于 0 时启用平滑进度
    /**
     * Null whenever no animation exists; cancelAnimator sets it back to null.
     */
    public ValueAnimator progressAnimator;

    /**
     * The duration is scaled by the share of baseProgress still left, so a display already near
     * the base animates briefly.
     */
    public int animSpeed; // 从 0 到基础进度的动画时长（秒）


    /**
     * 初始化下载器，持有 Context 并准备好用于下载 ID 持久化的 SharedPreferences 与 FileDownloader。
     */
    public AppDownloader(Context context) {
        // Keeping the application context rather than the caller's context means the notification
        // and path calls made later don't depend on the caller's lifetime.
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("xlx_voice_download_ids", Context.MODE_PRIVATE);
        FileDownloader.setup(this.context);
        // A snapshot taken at construction; startDownload reads ReportManager again if this is
        // null.
        reportData = ReportManager.InstanceHolder.instance.reportDependData;
    }

    /**
     * 获取指定保存路径对应的下载状态，未记录过下载 ID 时返回 -1。
     */
    public int getStatus(String savePath) {
        // Uses the same MD5 key that startDownload writes; -1 means no id was ever saved for this
        // path.
        int savedId = prefs.getInt(MD5Utils.getMD5(savePath), -1);

        if (savedId != -1) {
            return FileDownloader.getImpl().getStatus(savedId, savePath);
        }

        return -1;
    }

    /**
     * 拼接下载目录与文件名，外部存储不可用时退回缓存目录。
     */
    public String getFilePath(String baseName, String suffix) {
        File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloads != null) {
            // baseName is joined straight onto suffix with no separator between them, so the caller
            // decides how the name is formed.
            return downloads.getAbsolutePath() + File.separator + baseName + suffix;
        } else {
            return context.getCacheDir().getAbsolutePath() + File.separator + baseName + suffix;
        }
    }

    /**
     * 设置下载进度监听器，用于 UI 展示进度或通知业务层关键事件。
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 判断指定保存路径的任务是否处于下载中状态。
     */
    public boolean isDownloading(String savePath) {
        int status = getStatus(savePath);

        // Only these four states count as downloading; paused, error, completed and the -1 "never
        // started" value all return false.
        return status == FileDownloadStatus.pending ||
                status == FileDownloadStatus.connected ||
                status == FileDownloadStatus.started ||
                status == FileDownloadStatus.progress ;
    }

    /**
     * 判断指定保存路径的任务是否已下载完成。
     */
    public boolean isCompleted(String savePath) {
        int status = getStatus(savePath);
        return status == FileDownloadStatus.completed;
    }

    /**
     * 创建并启动下载任务，同时展示通知栏进度并记录下载 ID。
     */
    public DownloadInfo startDownload(final DownloadInfo downloadInfo) {
        // 开始下载应用
        downloadTask = FileDownloader.getImpl()
                .create(downloadInfo.getUrl());
        // The WebView default user agent is sent only when it is non-empty, so the request
        // identifies itself the way the device's web view does.
        if (!TextUtils.isEmpty(WebSettings.getDefaultUserAgent(context))) {
            downloadTask.addHeader("User-Agent", WebSettings.getDefaultUserAgent(context));
        }

        downloadTask.setPath(downloadInfo.getSavePath());

        // 创建下载进度通知
        ReportDependData data = reportData == null ? ReportManager.InstanceHolder.instance.reportDependData : reportData;
        String title = downloadInfo.getTitle();
        String adId = downloadInfo.getAdId();
        String logId = downloadInfo.getLogId();
        String tagId = downloadInfo.getTagId();
        String packageName = downloadInfo.getPackageName();
        // No notification is created when the title is null; the download still starts.
        if (context != null && title != null) {
            NotificationHelper.context = context;
            // The id is the hash of packageName and logId joined as text, so "com.x" and "42" hash
            // "com.x42". The same pair always maps to the same notification, and a null package
            // becomes the text "null".
            int notificationId = (packageName + logId).hashCode();
            NotificationHelper.titles.put(notificationId, title);
            NotificationHelper.progresses.put(notificationId, 0);
            NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The builder's channel id must match the channel created below, or the notification
            // would not show on O and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");
            builder.setContentTitle(title).setProgress(100, 0, false)
                    .setSmallIcon(R.drawable.xlx_voice_notification_icon).setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true).setVibrate(new long[]{0L}).setDefaults(8).setSound(null).setAutoCancel(true);
            Notification notification = builder.build();
            // Assigning replaces every flag that build() set, so this first notification is
            // ongoing and carries no auto-cancel flag.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // Notification channels exist from O onward; this channel is created before notify and
            // set to minimum importance with no sound, lights or vibration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channelId", "下载通知", NotificationManager.IMPORTANCE_MIN);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                NotificationHelper.notificationManager.createNotificationChannel(channel);
            }
            // The content intent is added after build(), so it affects only notifications built
            // later from the stored builder, not the one posted below.
            builder.setContentIntent(NotificationHelper.createContentIntent(data, notificationId, context, adId, logId, tagId, packageName));
            NotificationHelper.builders.put(notificationId, builder);
            NotificationHelper.notificationManager.notify(notificationId, notification);
        }

        downloadTask.setListener(new FileDownloadLargeFileListener() {
            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // Resetting lastProgress lets the next attempt show progress from 0 instead of
                // holding the old smoothed value.
                lastProgress = 0;
                // The content becomes, for example, "url:<task url>    errorMsg:<message>"; when
                // the task is null only the errorMsg part remains.
                String content = (task != null ? "url:" + task.getUrl() : "") + "    errorMsg:" + e.getLocalizedMessage();
                String adId = "";
                if (downloadInfo != null) {
                    adId = downloadInfo.getAdId();
                }
                reportDownloadFailure(adId, content);
            }

            @Override
            public void warn(BaseDownloadTask task) {
               lastProgress = 0;
            }


            @Override
            public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                if (listener != null) {
                    // Pending only notifies the listener; the notification is left alone. Negative
                    // values are clamped to 0, and in smoothing mode the larger of this value and
                    // lastProgress is shown.
                    int progress = (int) (soFarBytes * 100.0 / totalBytes);

                    if(progress < 0) progress = 0;

                    if(baseProgress > 0) {
                        // 保温模式下不回退已显示的进度
                        listener.onProgress(Math.max(progress, lastProgress));
                    }else {
                        listener.onProgress(progress);
                    }
                }
            }

            @Override
            public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                if (totalBytes > 0) {
                    int progress = (int) (soFarBytes * 100.0 / totalBytes);
                    if (baseProgress > 0) {
                        // 真实进度回退时，已显示进度随之回退
                        if (lastRawProgress != 0 && lastRawProgress > progress) {
                            lastProgress = progress;
                        }
                        lastRawProgress = progress;
                        // Mapping uses integer arithmetic: with baseProgress 30 and real progress
                        // 50 the display shows 30 + 70 * 50 / 100 = 65.
                        if (progress > baseProgress) { // 真实进度已超过基础进度
                            cancelAnimator(); // 取消任何可能存在的保温动画
                            // 将真实进度映射到基础进度至 100% 的区间
                            updateProgress(downloadInfo, Math.max(baseProgress + (100 - baseProgress) * progress / 100, lastProgress), totalBytes);
                        }else {  // 真实进度未超过基础进度，需要平滑过渡
                            // While the display is still below the base, a running animation is
                            // retargeted only when real progress overtakes the shown value;
                            // otherwise it keeps playing.
                            if (baseProgress > lastProgress) {
                                if (!isAnimating()) {
                                    animateProgress(downloadInfo, progress, totalBytes);
                                }else {
                                    if (progress > lastProgress) {
                                        // 更新动画终点
                                        animateProgress(downloadInfo, progress, totalBytes);
                                    }
                                }
                            } else {
                                // 已显示进度达到基础进度，动画结束后按映射进度更新
                                if (!isAnimating()) {
                                    // This waits for any animation to finish, so the mapped update
                                    // never competes with animator frames.
                                    updateProgress(downloadInfo, Math.max(baseProgress + (100 - baseProgress) * progress / 100, lastProgress), totalBytes);
                                }
                            }
                        }
                    }else {
                        // With smoothing off, the raw percentage is shown directly and any
                        // leftover animation is stopped first.
                        cancelAnimator();
                        updateProgress(downloadInfo, progress, totalBytes);
                    }
                } else {
                    // A total of 0 or less means the size is unknown, so 0 is shown.
                    updateProgress(downloadInfo, 0, totalBytes);
                }
            }

            @Override
            public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                // Cancelling on pause stops animator frames from updating progress after the
                // listener has been told of the pause.
                cancelAnimator();
                if (listener != null) {
                    listener.onPaused();
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                cancelAnimator();
                if (listener != null) {
                    listener.onCompleted(task.getUrl(), task.getTargetFilePath());
                    // Like updateProgress, the notification is set to 100 only when a listener is
                    // present.
                    NotificationHelper.updateNotification(downloadInfo.getLogId(), downloadInfo.getPackageName(), 100, 100, 100);
                }
            }

            @Override
            public void started(BaseDownloadTask task) {
                super.started(task);
            }
        }).start();

        // Stores the task id under the MD5 of the save path, the key getStatus reads.
        SharedPreferences.Editor editor = prefs.edit();
        // The ID is saved after start(), so getStatus finds it only after this method returns.
        editor.putInt(MD5Utils.getMD5(downloadInfo.getSavePath()), downloadTask.getId());
        editor.apply();
        return downloadInfo;
    }

    /**
     * 判断是否存在进度动画，用于避免重复启动动画。
     */
    private boolean isAnimating() {
        // isStarted also covers an animator that has started but is still in its start delay.
        return progressAnimator != null && (progressAnimator.isRunning() || progressAnimator.isStarted());
    }

    /**
     * 取消并释放进度动画对象，保证在任务暂停、完成或数据回退时无动画残留。
     */
    private void cancelAnimator() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * 将真实进度映射为基础进度至 100% 的区间，并以动画方式过渡到该值。
     */
    private void animateProgress(DownloadInfo downloadInfo, int progress, long totalBytes) {
        // Only one animator may drive lastProgress, so any running one is cancelled before its
        // replacement is built.
        if(progressAnimator != null) cancelAnimator();
        // Starting from the larger of raw and shown progress keeps the animation from jumping
        // below what is already displayed.
        int fromValue = Math.max(progress, lastProgress);

        // Example: baseProgress 30, raw 10, lastProgress 5 and animSpeed 4 give fromValue 10 and a
        // target of 37. Remaining is 20 and percent about 0.667, so the duration is 2666 ms.
        progress = baseProgress + (100 - baseProgress) * progress / 100;
        progressAnimator = ValueAnimator.ofInt(fromValue, progress);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        int remaining = baseProgress - fromValue;
        float percent = 1.0f * remaining / baseProgress;
        // When fromValue is at or above the base, remaining is 0 or less and the 1 ms floor
        // applies. Callers enter here only with baseProgress above 0, so the division is defined.
        progressAnimator.setDuration(Math.max((long)(animSpeed * percent * 1000), 1));
        progressAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            updateProgress(downloadInfo, value, totalBytes);
        });
        progressAnimator.start();
    }

    /**
     * lastProgress is updated even without a listener; the notification is updated only when there
     * is a listener and a known size.
     */
    private void updateProgress(DownloadInfo downloadInfo, int value, long totalBytes) {
        lastProgress = value;
        if (listener != null) {
            listener.onProgress(value);
            if (totalBytes > 0) {
                // The byte count is derived in whole hundredths: a total of 2,000,050 at 50
                // percent gives 20,000 * 50 = 1,000,000.
                NotificationHelper.updateNotification(downloadInfo.getLogId(), downloadInfo.getPackageName(), value, totalBytes / 100 * value, totalBytes);
            }
        }
    }

    /**
     * 定义下载进度事件回调，允许外部 UI 获取暂停、进度和完成信息。
     */
    public interface DownloadListener {
        void onProgress(int percent);

        void onCompleted(String url, String path);

        void onPaused();
    }

    /**
     * 将 null 替换为空串，避免上报字段出现 null。
     */
    public final String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 上报下载失败信息，汇总当前广告及应用上下文到 LogReporter。
     */
    private void reportDownloadFailure(String adId, String content) {
        // Any exception during reporting is swallowed, so the error callback never fails because
        // of the report.
        try {
            VoiceAdManager voiceAdManager = VoiceAdManager.getInstance();
            String appId = "";
            VoiceConfig voiceConfig = voiceAdManager.config;
            if(voiceConfig != null) appId = nullToEmpty(voiceConfig.getAppId());

            String resourceId = "";
            String userId = "";
            String mediaUserId = "";
            if(voiceAdManager.getAdSlot() != null) {
                resourceId = nullToEmpty(voiceAdManager.getAdSlot().getResourceId());
                userId = nullToEmpty(voiceAdManager.getAdSlot().getUserId());
                mediaUserId = nullToEmpty(voiceAdManager.getAdSlot().getMediaUserId());
            }

            UploadErrorData errorData = new UploadErrorData(adId,
                    appId,
                    resourceId,
                    userId,
                    mediaUserId,
                    content,
                    3);

            LogReporter.reportError(errorData);
        }catch (Throwable e){
        }
    }
}
