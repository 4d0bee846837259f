/*
 * Holds one ad detail request's values in final fields, mixing the slot's ids and reward settings
 * with logId and three int-coded options.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * Body of the ad detail request (turned into a map by ApiClient.buildParams).
 */
public class AdDetailParams {

    public final String mediaUserId;
    public final String resourceId;
    public final String reward;
    public final int rewardAmount;
    public final String userId;
    public final String extra;
    public final String logId;
    public final int hasX5WebView;
    public final int enableMultipleReward;
    public final int displayMode;

    /**
     * Positional and mostly String, so the compiler does not check the order: mediaUserId precedes
     * resourceId, and userId, extra and logId follow rewardAmount.
     */
    public AdDetailParams(String mediaUserId, String resourceId, String reward, int rewardAmount, String userId,
                          String extra, String logId, int hasX5WebView, int enableMultipleReward, int displayMode) {
        this.mediaUserId = mediaUserId;
        this.resourceId = resourceId;
        this.reward = reward;
        this.rewardAmount = rewardAmount;
        this.userId = userId;
        this.extra = extra;
        this.logId = logId;
        this.hasX5WebView = hasX5WebView;
        this.enableMultipleReward = enableMultipleReward;
        this.displayMode = displayMode;
    }
}
