/*
 * Requests the end-page data for a shown ad by its logId, enqueueing the call so the result
 * arrives on the given callback.
 */
package com.meltara.speech.request;

import com.meltara.speech.api.ApiClient;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad requests made on behalf of a shown ad.
 */
public class AdRequestHelper {

    public void requestOverPage(String logId, ResponseCallback<OverPageResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        ApiClient api = ApiClient.InstanceHolder.instance;
        api.service.requestOverPage(api.buildParams(params)).enqueue(callback);
    }
}
