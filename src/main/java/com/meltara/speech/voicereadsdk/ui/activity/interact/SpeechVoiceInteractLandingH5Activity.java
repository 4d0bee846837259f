/*
 * Reads the ad from "data" and loads its pageUrl in a WebView with JavaScript, DOM storage, a
 * JsBridge named "android" and landing-specific clients. The close listener and both clients
 * receive this activity. The download button uses the same AdActionCallback as the bridge. When
 * the landing config has a positive aspect ratio, an AspectRatioRunnable is posted to the WebView.
 * The WebView is destroyed with the page.
 */
package com.meltara.speech.voicereadsdk.ui.activity.interact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.AdClickHandler;
import com.meltara.speech.interact.AspectRatioRunnable;
import com.meltara.speech.interact.LandingH5ClickListener;
import com.meltara.speech.interact.LandingH5WebChromeClient;
import com.meltara.speech.interact.LandingH5WebViewClient;
import com.meltara.speech.jsbridge.JsBridge;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LandingConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The H5 landing of an interact ad: the landing WebView sized by the configured aspect ratio, a
 * close control and a download button.
 */
public class SpeechVoiceInteractLandingH5Activity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public LandingConfig landingConfig;
    public AdActionCallback downloadManager;
    public WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_interact_landing_h5);
        adDetail = getIntent().getParcelableExtra("data");
        // A missing config falls back to a default LandingConfig, so the later reads of
        // landingConfig never see null.
        landingConfig = adDetail.landingConfig != null ? adDetail.landingConfig : new LandingConfig();
        downloadManager = AdActionCallback.get(this, adDetail.adId, adDetail.logId, adDetail.packageName);

        webView = findViewById(R.id.xlx_voice_web_view);
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(new LandingH5ClickListener(this));
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(v -> AdClickHandler.onDownloadClick(this, downloadManager, null, adDetail));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LandingH5WebViewClient(this));
        webView.setWebChromeClient(new LandingH5WebChromeClient(this));
        webView.addJavascriptInterface(new JsBridge(this, adDetail, null, downloadManager, webView), "android");
        // Posting to the view runs the runnable on the main thread once the view is attached,
        // after layout has begun, rather than synchronously inside onCreate. A ratio of zero or
        // below skips the posting.
        if (landingConfig.getAspectRatio() > 0) {
            webView.post(new AspectRatioRunnable(this));
        }
        // The page loads only after the bridge and both clients are set, so the first page already
        // has them.
        webView.loadUrl(adDetail.pageUrl);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
