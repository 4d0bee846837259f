/*
 * Holds one immutable error report; every field is final and set once by the constructor, so an
 * entry cannot change after it is built.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * An error log entry (type 3 is a failed download).
 */
public class UploadErrorData {

    public final String adId;
    public final String appId;
    public final String resourceId;
    public final String userId;
    public final String mediaUserId;
    public final String content;
    public final int type;

    /**
     * Stores each argument as given, with no null or range checks; callers must keep the order of
     * the six leading strings, since they share one type and a swap still compiles.
     */
    public UploadErrorData(String adId, String appId, String resourceId, String userId, String mediaUserId, String content, int type) {
        this.adId = adId;
        this.appId = appId;
        this.resourceId = resourceId;
        this.userId = userId;
        this.mediaUserId = mediaUserId;
        this.content = content;
        this.type = type;
    }
}
