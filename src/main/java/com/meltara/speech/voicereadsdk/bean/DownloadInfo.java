/*
 * Immutable holder of one app download: url and savePath say where to fetch and store, and adId,
 * logId, tagId and packageName tie it to its ad and app.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * One app download: where from, where to, and the ad it belongs to.
 */
public class DownloadInfo {

    private final String url;
    private final String savePath;
    private final String title;
    private final String adId;
    private final String logId;
    private final String tagId;
    private final String packageName;

    /**
     * All seven arguments are Strings, so a swapped pair compiles silently; the order is url,
     * savePath, title, adId, logId, tagId, packageName.
     */
    public DownloadInfo(String url, String savePath, String title, String adId, String logId, String tagId, String packageName) {
        this.url = url;
        this.savePath = savePath;
        this.title = title;
        this.adId = adId;
        this.logId = logId;
        this.tagId = tagId;
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTitle() {
        return title;
    }

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getPackageName() {
        return packageName;
    }
}
