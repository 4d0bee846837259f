/*
 * WebViewClient for the H5 landing page. It signals the page through JsBridge when loading
 * finishes and hands non-HTTP links to other apps. When the ad carries a tenpay referer, it loads
 * HTTP links itself with an explicit Referer header. It reads the activity's download manager, ad
 * detail and web view.
 */
package com.meltara.speech.interact;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractLandingH5Activity;
import com.meltara.speech.jsbridge.JsBridge;

import java.util.HashMap;

public class LandingH5WebViewClient extends WebViewClient {

    public final SpeechVoiceInteractLandingH5Activity activity;

    public LandingH5WebViewClient(SpeechVoiceInteractLandingH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        view.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // toggleLandingMode is sent on every finished page. download_pause follows only while the
        // download is paused, so the page can show the same paused state as the native button.
        JsBridge.callJs(view, "toggleLandingMode", null);
        if (activity.downloadManager.isPaused()) {
            JsBridge.callJs(view, "download_pause", null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-network schemes are opened as a VIEW intent in another app. True is returned even
        // when no app can handle the link, so the web view never tries to load it.
        if (!URLUtil.isNetworkUrl(url)) {
            //其他协议
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves only the URI and the browsable category
            // to decide which activity handles the intent.
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            return true;
        }

        if (activity.adDetail != null && !TextUtils.isEmpty(activity.adDetail.tenpayReferer)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Referer", url.contains("https://wx.tenpay.com") ? activity.adDetail.tenpayReferer : activity.webView.getUrl());
            view.loadUrl(url, map);
            return true;
        }

        // Returning false lets the web view load the network URL itself.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }
}
