package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltara.speech.page.LocationPageHost;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web landing of a multiple-reward ad: a {@link SpeechWebViewActivity} whose bridge can close
 * it, reload it and configure it through a {@link LocationPageHost}. It is an entry page.
 */
public class SpeechWebLocationActivity extends SpeechWebViewActivity {

    public static void start(Context context, String url, SingleAdDetailResult adDetail, String buttonText, boolean hideDownloadButton) {
        Intent intent = createIntent(context, SpeechWebLocationActivity.class, url, adDetail);
        intent.putExtra("DownloadButtonText", buttonText);
        // Uses the same key spelling that SpeechWebViewActivity reads.
        intent.putExtra("hindDownloadButton", hideDownloadButton);
        // This page always reports onAdShow on a fresh launch, unlike the plain web page, where
        // the flag defaults to false.
        intent.putExtra("extra_call_ad_show", true);
        context.startActivity(intent);
    }

    public static void closePage(SpeechWebLocationActivity activity) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because jsBridge is created there.
        jsBridge.host = new LocationPageHost(this);
    }

    /**
     * Stops the current load before the bridge loads another URL.
     */
    public void prepareReload() {
        webView.stopLoading();
    }

    /**
     * Applies the page's settings: {"title", "isHideTitleBar", "isHideDownloadButton"}.
     */
    public void applyWebConfig(String json) {
        try {
            JSONObject config = new JSONObject(json);
            // Bridge calls can arrive off the main thread, so the view changes are posted to it.
            runOnUiThread(() -> {
                // Only keys present in the JSON change anything. A missing key leaves that view as
                // it is.
                if (config.has("title")) {
                    titleView.setText(config.optString("title"));
                }
                if (config.has("isHideTitleBar")) {
                    titleBar.setVisibility(config.optBoolean("isHideTitleBar") ? View.GONE : View.VISIBLE);
                }
                if (config.has("isHideDownloadButton")) {
                    downloadView.setVisibility(config.optBoolean("isHideDownloadButton") ? View.GONE : View.VISIBLE);
                }
            });
        } catch (JSONException e) {
            // Malformed JSON leaves the page unchanged.
            e.printStackTrace();
        }
    }
}
