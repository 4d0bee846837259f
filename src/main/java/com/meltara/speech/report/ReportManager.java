package com.meltara.speech.report;

import com.meltara.speech.api.ApiClient;
import com.meltara.speech.network.EmptyCallback;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends tracking events. Events without explicit data use the ad last set in reportDependData.
 */
public class ReportManager {

    public static class InstanceHolder {
        public static final ReportManager instance = new ReportManager();
    }

    /** The ad that later reports refer to; set when an ad is shown. */
    public ReportDependData reportDependData;

    public static void report(String event) {
        report(event, null);
    }

    public static void report(String event, Map<String, ?> params) {
        // Uses the last ad set on the singleton. If no ad has been set, only event and params are
        // sent.
        report(InstanceHolder.instance.reportDependData, event, params);
    }

    /** Posts {event, the fields of data, params} to the report endpoint; the answer is ignored. */
    public static void report(ReportDependData data, String event, Map<String, ?> params) {
        ApiClient api = ApiClient.InstanceHolder.instance;
        // A null ad becomes an empty map, so the body still holds event and params.
        Map<String, Object> body = api.buildParams(data != null ? data : new HashMap<>());
        body.put("event", event);
        // params is always present, as an empty map when none are given.
        body.put("params", params != null ? params : new HashMap<>());
        api.service.reportEvent(body).enqueue(new EmptyCallback<>());
    }
}
