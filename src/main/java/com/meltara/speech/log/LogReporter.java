/*
 * Each method puts its values in a body, passes it through ApiClient.buildParams and enqueues the
 * matching service call. Retrofit's enqueue returns at once, so no caller waits on the network.
 * The EmptyCallback drops both replies and errors, so callers learn nothing of the outcome.
 */
package com.meltara.speech.log;

import com.meltara.speech.api.ApiClient;
import com.meltara.speech.network.EmptyCallback;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's logs (events, errors, rewards, app info). Each is fire-and-forget.
 */
public class LogReporter {

    public static void reportEvent(int type, String content, String extra) {
        // A fresh HashMap per call, so a null content or extra stays in the map as a null entry.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        params.put("extra", extra);
        ApiClient api = ApiClient.InstanceHolder.instance;
        api.service.logEvent(api.buildParams(params)).enqueue(new EmptyCallback<>());
    }

    /**
     * Both reportError overloads hit the same logError endpoint: this one with just a token and
     * code, the next with a whole UploadErrorData object as the body.
     */
    public static void reportError(String token, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("code", code);
        ApiClient api = ApiClient.InstanceHolder.instance;
        api.service.logError(api.buildParams(params)).enqueue(new EmptyCallback<>());
    }

    public static void reportError(UploadErrorData data) {
        ApiClient api = ApiClient.InstanceHolder.instance;
        api.service.logError(api.buildParams(data)).enqueue(new EmptyCallback<>());
    }

    /** json is the reward list as a JSON array. */
    public static void reportReward(String logId, String tagId, int status, String json) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("status", status);
        params.put("rewards", json);
        ApiClient api = ApiClient.InstanceHolder.instance;
        api.service.logReward(api.buildParams(params)).enqueue(new EmptyCallback<>());
    }

    /**
     * Uses the logAppInfo endpoint, with the BaseAppInfo object handed whole to buildParams.
     */
    public static void reportAppInfo(BaseAppInfo info) {
        ApiClient api = ApiClient.InstanceHolder.instance;
        api.service.logAppInfo(api.buildParams(info)).enqueue(new EmptyCallback<>());
    }
}
