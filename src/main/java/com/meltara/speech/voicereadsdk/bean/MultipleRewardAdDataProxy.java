/*
 * Wraps one MultipleRewardAdResult and, on request, maps its fields onto a new
 * SingleAdDetailResult.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Lets a multiple-reward ad be shown by pages that take a single-ad detail.
 */
public class MultipleRewardAdDataProxy {

    /**
     * Read on each convertSingleAdDetail call, so changes to the result show up in the next
     * conversion.
     */
    public final MultipleRewardAdResult result;

    public MultipleRewardAdDataProxy(MultipleRewardAdResult result) {
        this.result = result;
    }

    /**
     * Each call builds a new detail; fields the method does not assign, such as adId and logId,
     * keep SingleAdDetailResult's defaults.
     */
    public SingleAdDetailResult convertSingleAdDetail() {
        SingleAdDetailResult detail = new SingleAdDetailResult();
        detail.tagId = result.getTagId();
        // String.valueOf turns the result's advertType into the detail's String form, e.g. 3 into
        // "3".
        detail.advertType = String.valueOf(result.getAdvertType());
        detail.taskType = result.getTaskType();
        detail.ecpm = result.getEcpm();
        detail.icpmOne = result.getIcpmOne();
        detail.icpmTwo = result.getIcpmTwo();
        detail.multipleReward = result.isMultipleReward();
        detail.rewardConfig = result.getRewardConfig();
        detail.rewardMap = result.getRewardMap();
        detail.rawData = result.getRawData();
        detail.adName = result.getAdName();
        detail.adLogo = result.getAdLogo();
        detail.adContent = result.getAdContent();
        detail.packageName = result.getPackageName();
        detail.downloadUrl = result.getDownloadUrl();
        return detail;
    }
}
