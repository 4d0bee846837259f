/*
 * Decides when the browse page has really loaded. onPageStarted queues each started URL except
 * redirect hops, and onPageFinished matches each finished URL against that queue. The first match
 * for the activity sets pageLoaded, installs BrowseTouchListener, and then either shows the slide
 * guide or starts browsing. A load error drops the URL, reveals the close view and reports the
 * failure with the ad id.
 */
package com.meltara.speech.page;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.webview.WebViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseWebClient extends WebViewWrapper.Client {

    /**
     * URLs that have started loading but not yet been matched by a finish or an error.
     */
    public final List<String> pendingUrls = new ArrayList<>();

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseWebClient(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebViewWrapper view, String requestUrl) {
        boolean urlReady = false;
        for (String url : pendingUrls) {
            Uri targetUrl = Uri.parse(url);
            Uri currentUrl = Uri.parse(requestUrl);
            // Matching ignores scheme, query and fragment, so a finish for the same host and path
            // with different parameters still counts.
            if (!TextUtils.equals(targetUrl.getHost(), currentUrl.getHost())
                    || !TextUtils.equals(targetUrl.getPath(), currentUrl.getPath())) {
                continue;
            }
            urlReady = true;
            // The loop breaks right after the removal, since continuing a for-each after removing
            // from the list would throw ConcurrentModificationException.
            pendingUrls.remove(url);
            break;
        }
        if (urlReady) {
            // 仅在首次加载完成时执行
            if (!activity.pageLoaded) {
                activity.pageLoaded = true;
                activity.webView.setTouchListener(new BrowseTouchListener(activity));
                if (activity.browseConfig.isShowSlideGuide() == 1) {
                    activity.showSlideGuide(true);
                } else {
                    activity.startBrowse();
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebViewWrapper view, String url, Bitmap icon) {
        // Redirect URLs are never queued, so their finish events cannot trigger the first-load
        // setup.
        if (!url.contains("/v1/ad/url-redirect")) {
            pendingUrls.add(url);
        }
    }

    @Override
    public void onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
        // Removal here uses the exact URL string, unlike the host-and-path match used on finish.
        pendingUrls.remove(failingUrl);
        activity.closeView.setVisibility(View.VISIBLE);
        Map<String, Object> extra = new HashMap<>();
        extra.put("adId", activity.adDetail.adId);
        extra.put("errorDescription", description);
        ReportManager.report("browse_page_error", extra);
    }
}
