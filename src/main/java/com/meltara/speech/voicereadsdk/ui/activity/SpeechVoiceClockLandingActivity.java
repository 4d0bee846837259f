/*
 * Opens the ad's H5 page in a WebView with JavaScript and DOM storage on, and exposes a JsBridge
 * to it under "android". At the same time it requests the over page; OverPageCallback receives
 * this activity, and showOverPage then passes the result to the bridge as JSON and reveals the
 * over page view. One AdActionCallback is shared by the bridge and the action button, so both act
 * on the same ad.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.AdClickHandler;
import com.meltara.speech.helper.GsonUtil;
import com.meltara.speech.jsbridge.JsBridge;
import com.meltara.speech.page.OverPageCallback;
import com.meltara.speech.request.AdRequestHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * Clock-in task: the ad's H5 page with the bridge, plus the over page (ad name and action
 * button) once the server sends it.
 */
public class SpeechVoiceClockLandingActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public AdActionCallback downloadManager;
    public OverPageResult overPageResult;
    public WebView webView;
    public JsBridge jsBridge;
    public View overPageView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_clock_landing);
        adDetail = getIntent().getParcelableExtra("data");
        // Keyed by ad id, log id and package name; the same instance goes to the bridge and to the
        // button's click handler.
        downloadManager = AdActionCallback.get(this, adDetail.adId, adDetail.logId, adDetail.packageName);

        webView = findViewById(R.id.xlx_voice_web_view);
        overPageView = findViewById(R.id.xlx_voice_over_page);
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(v -> finish());
        // overPageResult stays null until the over page request answers.
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(v -> AdClickHandler.onAdClick(this, downloadManager, overPageResult, adDetail));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Kept in a field so showOverPage can set its pageData later.
        jsBridge = new JsBridge(this, adDetail, null, downloadManager, webView);
        // Page scripts reach the bridge as window.android.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.loadUrl(adDetail.pageUrl);

        // Runs without waiting for the page to load; the answer comes back through the callback,
        // which holds this activity.
        new AdRequestHelper().requestOverPage(adDetail.logId, new OverPageCallback(this));

        if (savedInstanceState == null) {
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    /**
     * Shows the over page and hands its data to the H5 page.
     */
    public void showOverPage() {
        // overPageResult must already be set, because it is serialised with Gson for the page and
        // its ad name is read next.
        jsBridge.pageData = GsonUtil.gson.toJson(overPageResult);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(overPageResult.getAdName());
        overPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Destroying the WebView before super frees its resources while this activity still
        // exists.
        webView.destroy();
        super.onDestroy();
    }
}
