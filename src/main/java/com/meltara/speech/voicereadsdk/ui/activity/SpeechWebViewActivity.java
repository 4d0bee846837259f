/*
 * createIntent puts "url" and the ad detail "data" into an intent, and the page opens them in a
 * WebView with JavaScript and DOM storage and a JsBridge named "android". The download button, the
 * WebView download listener and the bridge all use one AdActionCallback for the ad. Intent extras
 * shape the window: transparency, a height fraction of the screen, a hidden title bar, the title,
 * the button text and a hidden button. Back walks the WebView history before leaving, and the
 * WebView is destroyed with the page. Subclasses pass their own class to createIntent and reuse
 * the public fields.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.base.BaseActivity;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.AdClickHandler;
import com.meltara.speech.jsbridge.JsBridge;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * An H5 page with the bridge, an optional title bar and an optional download button. It is a
 * secondary page, so it reports onAdShow only when started with "extra_call_ad_show".
 */
public class SpeechWebViewActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public AdActionCallback downloadManager;
    public WebView webView;
    public View titleBar;
    public TextView titleView;
    public TextView downloadView;
    public JsBridge jsBridge;
    public String currentUrl;

    public static Intent createIntent(Context context, String url, SingleAdDetailResult adDetail) {
        return createIntent(context, SpeechWebViewActivity.class, url, adDetail);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when context is not an Activity, because Android rejects
     * starting an activity from a non-activity context without it.
     */
    public static Intent createIntent(Context context, Class<?> page, String url, SingleAdDetailResult adDetail) {
        Intent intent = new Intent(context, page);
        intent.putExtra("url", url);
        intent.putExtra("data", adDetail);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, String url, SingleAdDetailResult adDetail, String buttonText, String title, boolean hideDownloadButton) {
        Intent intent = createIntent(context, url, adDetail);
        intent.putExtra("DownloadButtonText", buttonText);
        intent.putExtra("title", title);
        intent.putExtra("hindDownloadButton", hideDownloadButton);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String url, SingleAdDetailResult adDetail, String buttonText, boolean hideDownloadButton) {
        // The empty title leaves the title view blank.
        start(activity, url, adDetail, buttonText, "", hideDownloadButton);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean transparent = intent.getBooleanExtra("extra_transparent", false);
        if (transparent) {
            // With "extra_transparent", the window, the root and the WebView are all made
            // transparent so the screen underneath shows through.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.xlx_voice_activity_web_view);
        // "data" must be present, because adDetail is dereferenced on the next line.
        adDetail = intent.getParcelableExtra("data");
        downloadManager = AdActionCallback.get(this, adDetail.adId, adDetail.logId, adDetail.packageName);

        View root = findViewById(R.id.xlx_voice_web_root);
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        titleView = findViewById(R.id.xlx_voice_tv_title);
        downloadView = findViewById(R.id.xlx_voice_tv_download);
        webView = findViewById(R.id.xlx_voice_web_view);

        // The page may take only the lower part of the screen, e.g. an H5 sheet.
        float proportion = intent.getFloatExtra("extra_window_height_proportion", 1.0F);
        if (proportion < 1.0F) {
            // For example, a proportion of 0.6 on a screen 2000 pixels high gives a root 1200
            // pixels high. A value of 1 or more keeps the layout's own height.
            root.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * proportion);
        }
        if (transparent) {
            root.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The title bar stays visible unless "extra_hint_title_view" is true.
        titleBar.setVisibility(intent.getBooleanExtra("extra_hint_title_view", false) ? View.GONE : View.VISIBLE);
        titleView.setText(intent.getStringExtra("title"));
        findViewById(R.id.xlx_voice_tv_back).setOnClickListener(v -> finish());

        String buttonText = intent.getStringExtra("DownloadButtonText");
        // A missing or empty text keeps the layout's label on the button.
        if (!TextUtils.isEmpty(buttonText)) {
            downloadView.setText(buttonText);
        }
        // The extra is read under the key "hindDownloadButton", so every starter must use exactly
        // that key.
        downloadView.setVisibility(intent.getBooleanExtra("hindDownloadButton", false) ? View.GONE : View.VISIBLE);
        downloadView.setOnClickListener(v -> AdClickHandler.onDownloadClick(this, downloadManager, null, adDetail));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        // A download link of the page downloads the advertised app.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, length) -> downloadManager.startDownload(adDetail, true));
        // The bridge receives the same downloadManager, so downloads started from the page share
        // their state with the button.
        jsBridge = new JsBridge(this, adDetail, null, downloadManager, webView);
        webView.addJavascriptInterface(jsBridge, "android");

        // The URL is kept in a field that subclasses can read.
        currentUrl = intent.getStringExtra("url");
        webView.loadUrl(currentUrl);

        // The show is reported only on first creation and only when the starter asked for it.
        if (savedInstanceState == null && intent.getBooleanExtra("extra_call_ad_show", false)) {
            VoiceAdListener listener = VoiceAdManager.getInstance().listener;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history, and the page closes only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
