package com.meltara.speech.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.params.CommonParams;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HTTP client. It is built on first use, with the base URL from the
 * xlx_voice_api_host string resource.
 */
public class ApiClient {

    /**
     * The instance is built on first access to InstanceHolder.instance; class initialisation makes
     * that happen once.
     */
    public static class InstanceHolder {
        public static final ApiClient instance = new ApiClient();
    }

    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {}.getType();

    // Whole numbers stay integers when a bean is turned into a map.
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public ApiService service;

    private ApiClient() {
        // VoiceAdManager must already hold its context when the client is first used.
        String host = VoiceAdManager.getInstance().getContext().getString(R.string.xlx_voice_api_host);
        service = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on a device, also on a JVM host.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    /**
     * Turns params (a Map or a bean) into a request body: the common parameters, then params, and
     * in debug mode the chosen debugAdvertType.
     */
    public Map<String, Object> buildParams(Object params) {
        // Copied into a new map so putAll never writes into CommonParams' own map.
        Map<String, Object> map = new HashMap<>(toMap(CommonParams.get().value));
        // Keys in params override the common ones; for example, common userId "a" with params
        // userId "b" sends "b".
        map.putAll(toMap(params));
        VoiceConfig config = VoiceAdManager.getInstance().config;
        if (config != null && config.isDebug()) {
            // Added last, so in debug mode it overrides any debugAdvertType in params.
            map.put("debugAdvertType", config.getDebugAdvertType());
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> toMap(Object o) {
        if (o instanceof Map) {
            // A Map is returned as is, not copied; its keys are not checked to be Strings.
            return (Map<String, Object>) o;
        }
        // A bean goes through Gson's JSON tree, so its null fields are left out of the map.
        return gson.fromJson(gson.toJsonTree(o), MAP_TYPE);
    }
}
