package com.meltara.speech.voicereadsdk.bean.req;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The advertised app, as logged when its download is handed to a web page.
 */
public class BaseAppInfo {

    public String adId;
    public String logId;
    public String tagId;
    public String packageName;
    public String downloadUrl;

    /**
     * Copies the five ad fields by reference, so detail must not be null; the new object shares
     * only those strings with it.
     */
    public static BaseAppInfo createFromSingleAdDetail(SingleAdDetailResult detail) {
        BaseAppInfo info = new BaseAppInfo();
        info.adId = detail.adId;
        info.logId = detail.logId;
        info.tagId = detail.tagId;
        info.packageName = detail.packageName;
        info.downloadUrl = detail.downloadUrl;
        return info;
    }
}
