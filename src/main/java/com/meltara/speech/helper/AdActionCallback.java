/*
 * Keeps one callback per adId in a static map, and get reuses that instance while refreshing its
 * logId. The constructor makes this object the AppDownloader's listener, fixes the save path from
 * the adId, and registers a package-added receiver that tells the listeners when the advertised
 * package is installed. A finished click goes through onAdFinish, which opens, installs or
 * downloads depending on the app's and the file's state. The downloader's progress, pause and
 * completion events update the paused flag and are passed to every registered listener. The
 * listeners are walked over a copy of the list, so a listener may remove itself while being
 * called.
 */
package com.meltara.speech.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoStyle3Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-ad download manager and click callback: downloads the advertised app through AppDownloader,
 * tells its listeners about progress, pause, completion and install, and installs or opens the app.
 * One instance per adId, from {@link #get}.
 */
public class AdActionCallback implements AppDownloader.DownloadListener {

    public static final String ACTION_DOWNLOAD_COMPLETE = "com.meltara.speech.download_complete";
    public static final String FILE_PROVIDER_AUTHORITY = "com.meltara.speech.voicereadsdk.fileprovider";

    /**
     * Keyed by adId, and filled only through get.
     */
    public static final Map<String, AdActionCallback> callbacks = new HashMap<>();

    public final Context context;
    public final String adId;
    public String logId;
    public final String packageName;
    public final AppDownloader downloader;
    /** Where the app is saved: the downloads folder, named after the ad. */
    public final String savePath;
    public final List<DownloadListener> listeners = new ArrayList<>();
    public boolean downloadStarted;
    public boolean paused;

    public static AdActionCallback get(Context context, String adId, String logId, String packageName) {
        AdActionCallback callback = callbacks.get(adId);
        if (callback == null) {
            // The application context is kept rather than the caller's, so a cached callback does
            // not hold on to an Activity.
            callback = new AdActionCallback(context.getApplicationContext(), adId, logId, packageName);
            callbacks.put(adId, callback);
        }
        // logId is refreshed on every call, but packageName comes from the first call. For
        // example, get(c, "a1", "L1", "p") followed by get(c, "a1", "L2", "q") returns the same
        // instance, now with logId "L2" and packageName still "p".
        callback.logId = logId;
        return callback;
    }

    public AdActionCallback(Context context, String adId, String logId, String packageName) {
        this.context = context;
        this.adId = adId;
        this.logId = logId;
        this.packageName = packageName;
        downloader = new AppDownloader(context);
        downloader.setListener(this);
        // The path depends only on adId and ".apk", so the same ad always points at the same file.
        savePath = downloader.getFilePath(adId, ".apk");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a "package:" data URI, and a filter without this scheme would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // For "package:com.example.app" the scheme-specific part is the bare package name.
                String added = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                // TextUtils.equals also accepts null, so a broadcast without data is simply
                // ignored.
                if (TextUtils.equals(added, AdActionCallback.this.packageName)) {
                    for (DownloadListener listener : new ArrayList<>(listeners)) {
                        listener.onAppInstalled(added);
                    }
                }
            }
        }, filter);
    }

    public void addListener(DownloadListener listener) {
        // A listener that is already registered is not added again, so it is never told twice
        // about the same event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * A click on the ad that opens a link rather than a download.
     */
    public void onAdClickStart(SingleAdDetailResult adDetail, String tag) {
        // When the tag is null the report falls back to "ad_click".
        ReportManager.report(tag == null ? "ad_click" : tag);
    }

    /**
     * Ends a click: reports the tag, then opens the app if installed, installs it if downloaded,
     * and otherwise starts or resumes the download.
     */
    public void onAdFinish(SingleAdDetailResult adDetail, String tag) {
        ReportManager.report(tag);
        // Installed is checked first, so an app that is already installed is opened rather than
        // reinstalled from a file left on disk. A click during a download only sends the report.
        if (isInstalled()) {
            openApp();
        } else if (isDownloaded()) {
            install();
        } else if (!isDownloading()) {
            startDownload(adDetail, true);
        }
    }

    /**
     * True once a download was started: clicks then go straight to onAdFinish.
     */
    public boolean isIntercepted() {
        return isDownloadStarted();
    }

    /**
     * True while an app-info page is open.
     */
    public boolean isAdPageShowing() {
        // Looks at the shared stack of ad pages; a page that is finishing does not count.
        for (Activity activity : ActivityStack.Holder.INSTANCE.activities) {
            if ((activity instanceof SpeechVoiceAppInfoActivity || activity instanceof SpeechVoiceAppInfoStyle3Activity)
                    && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public void startDownload(SingleAdDetailResult adDetail, boolean showNotification) {
        String appName = adDetail.advertAppInfo != null ? adDetail.advertAppInfo.appName : null;
        // The notification title is the app name, or the package name when no app info is given;
        // it is null when no notification is wanted.
        String title = showNotification ? (appName != null ? appName : packageName) : null;
        // The flag is set before the downloader starts, so isDownloadStarted is already true
        // before the downloader reports the path as downloading.
        downloadStarted = true;
        paused = false;
        downloader.startDownload(new DownloadInfo(adDetail.downloadUrl, savePath, title, adId, logId, adDetail.tagId, packageName));
    }

    public boolean isDownloadStarted() {
        return downloadStarted || isDownloading();
    }

    public boolean isDownloading() {
        // The downloader tracks each download by its save path.
        return downloader.isDownloading(savePath);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * FileDownloader writes to a temp file and renames it at the end, so the file exists only
     * once complete.
     */
    public boolean isDownloaded() {
        return new File(savePath).exists();
    }

    public boolean isInstalled() {
        return PackageUtils.isInstalled(context, packageName);
    }

    /**
     * Expects the file to be on disk; onAdFinish only calls this after isDownloaded.
     */
    public void install() {
        context.startActivity(createInstallIntent(context, savePath));
    }

    public void openApp() {
        // This is null when the package has no launcher activity, and then nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The package installer on a downloaded apk, shared through the SDK's FileProvider.
     */
    public static Intent createInstallIntent(Context context, String path) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the paths
        // configured for this provider.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the package installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public void onProgress(int percent) {
        // Any progress clears the pause, so a resumed download no longer shows as paused.
        paused = false;
        for (DownloadListener listener : new ArrayList<>(listeners)) {
            listener.updateProgress(percent);
        }
    }

    @Override
    public void onPaused() {
        paused = true;
        for (DownloadListener listener : new ArrayList<>(listeners)) {
            listener.showContinueDownload();
        }
    }

    @Override
    public void onCompleted(String url, String path) {
        paused = false;
        for (DownloadListener listener : new ArrayList<>(listeners)) {
            listener.refreshDownloadState();
        }
        // setPackage limits the broadcast to this app's own receivers.
        context.sendBroadcast(new Intent(ACTION_DOWNLOAD_COMPLETE).setPackage(context.getPackageName()));
    }

    /**
     * What a page shows of the download.
     */
    public interface DownloadListener {
        void updateProgress(int progress);

        void showContinueDownload();

        void onAppInstalled(String packageName);

        void refreshDownloadState();
    }
}
