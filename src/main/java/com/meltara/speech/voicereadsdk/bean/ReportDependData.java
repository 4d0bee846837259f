/*
 * Collects the ids that tracking reports attach, built from whichever ad kind is showing; token is
 * set separately through setToken.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The ad that reports refer to. Gson names are the field names.
 */
public class ReportDependData {

    public String token;
    public String adId;
    public String logId;
    public String tagId;
    public String advertType;
    public int taskType;

    public static ReportDependData createWithSingleAdDetail(SingleAdDetailResult detail) {
        // token is not taken from the detail and stays null until setToken.
        ReportDependData data = new ReportDependData();
        data.adId = detail.adId;
        data.logId = detail.logId;
        data.tagId = detail.tagId;
        data.advertType = detail.advertType;
        data.taskType = detail.taskType;
        return data;
    }

    /**
     * Only tagId, advertType and taskType are known here, so adId and logId stay null for
     * multiple-reward ads.
     */
    public static ReportDependData createWithMultipleRewardAd(MultipleRewardAdResult result) {
        ReportDependData data = new ReportDependData();
        data.tagId = result.getTagId();
        data.advertType = String.valueOf(result.getAdvertType());
        data.taskType = result.getTaskType();
        return data;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
