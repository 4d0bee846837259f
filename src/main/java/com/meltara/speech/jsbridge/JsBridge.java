/*
 * Exposes an ad detail page's native capabilities to JavaScript running in a WebView: downloading
 * and installing the advertised app, launching it, opening privacy, permission, app-info and
 * nested web pages, reading ad identifiers and shared parameters, and signing or Base64-coding
 * strings. The WebView calls each @JavascriptInterface method on its own background thread, so
 * much of the view and listener work is posted to mainHandler, while simple getters return
 * directly. The constructor supplies the activity, ad detail, page data, download callback and
 * WebView. host is assigned separately, and the location-page methods do nothing until it is set.
 * callJs works in the other direction, invoking a page function from native code.
 */
package com.meltara.speech.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.helper.AdActionCallback;
import com.meltara.speech.helper.AdSuccessReporter;
import com.meltara.speech.helper.GsonUtil;
import com.meltara.speech.helper.PackageUtils;
import com.meltara.speech.helper.SpUtils;
import com.meltara.speech.helper.UiUtils;
import com.meltara.speech.config.AdConfig;
import com.meltara.speech.page.LocationPageHost;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.SaFormater;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoStyle3Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js方法
 */
public class JsBridge {

    public Activity activity;
    public SingleAdDetailResult adDetail;
    public String pageData;
    public AdActionCallback downloader;
    public WebView webView;
    /**
     * Set after construction; when non-null it is cast to LocationPageHost by closeCurrentUI,
     * reloadUrl and webConfig.
     */
    public Host host;
    /**
     * Bound to the main looper so that calls arriving on the JavaScript thread can hand UI and
     * listener work to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridge(Activity activity, SingleAdDetailResult adDetail, String pageData, AdActionCallback downloader, WebView webView) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageData = pageData;
        this.downloader = downloader;
        this.webView = webView;
    }

    /**
     * The shorter overloads fill in logId and then tagId from adDetail, and all of them reach the
     * four-argument form, which does not read its string arguments.
     */
    @JavascriptInterface
    public boolean installApk(String pkUrl, String appName) {
        return this.installApk(pkUrl, appName, adDetail.logId);
    }

    @JavascriptInterface
    public boolean installApk(String appName, String downLoadUrl, String logId) {
        return this.installApk(appName, downLoadUrl, logId, adDetail.tagId);
    }

    @JavascriptInterface
    public boolean installApk(String appName, String downLoadUrl, String logId, String tagId) {
        // Installs only when the package is downloaded but not yet installed, and returns true
        // exactly in that case; otherwise nothing happens and the page gets false.
        if (!downloader.isInstalled() && downloader.isDownloaded()) {
            downloader.install();
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void startDownloadTask(String url, String appName, String pkUrl, String logId, String tagId) {
        // The download always uses adDetail, with true as the second argument; the
        // JavaScript-supplied strings are not passed on.
        downloader.startDownload(adDetail, true);
    }

    @JavascriptInterface
    public void startDownloadTask(String url, String appName, String pkUrl, String logId) {
        // Supplies tagId from adDetail before delegating to the five-argument form.
        startDownloadTask(url, appName, pkUrl, logId, adDetail.tagId);
    }

    @JavascriptInterface
    public boolean isStartDownload() {
        return downloader.isDownloadStarted();
    }

    @JavascriptInterface
    public boolean checkAppDownload(String pkUrl) {
        // pkUrl is not consulted; the answer comes from the single downloader tied to this ad.
        return downloader.isDownloaded();
    }

    @JavascriptInterface
    public boolean checkInstallApk(String packageName) {
        return PackageUtils.isInstalled(activity, packageName);
    }

    @JavascriptInterface
    public void launchApp(boolean useBrowser, String packageName, String url) {
        Intent appIntent;

        // With useBrowser the URL is opened with a VIEW intent; if that throws, for example
        // because url is null or no activity handles it, the package's launch intent is used
        // instead. Without useBrowser the launch intent is used directly, and a missing launch
        // intent makes the call a silent no-op.
        if (useBrowser) {
            try {
                appIntent = new Intent();
                appIntent.setAction("android.intent.action.VIEW");
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appIntent.setData(Uri.parse(url));

                activity.startActivity(appIntent);
                return;
            } catch (Throwable e) {
                appIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (appIntent == null) {
                    return;
                }
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            appIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (appIntent == null) {
                return;
            }
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(appIntent);
    }

    @JavascriptInterface
    public void finish() {
        activity.finish();
    }

    /**
     * 关闭页面并设置结果
     */
    @JavascriptInterface
    public void finish(int result) {
        // The result code is set before finish so the activity that started this one receives it.
        activity.setResult(result);
        activity.finish();
    }

    @JavascriptInterface
    public String getTrackId() {
        return SpUtils.getTrackId();
    }

    @JavascriptInterface
    public String getLogId() {
        return adDetail.logId;
    }

    @JavascriptInterface
    public String getTagId() {
        return adDetail.tagId;
    }

    @JavascriptInterface
    public String getToken() {
        return SpUtils.getToken();
    }

    @JavascriptInterface
    public void showPrivacyActivity() {
        // Opens the privacy agreement URL with the download button text and a fixed title; unlike
        // showAdAppInfo, this reads advertAppInfo without a null check.
        SpeechWebViewActivity.start(activity, adDetail.advertAppInfo.privacyAgreement, adDetail, adDetail.advertAppInfo.downloadButtonText, "\u9690\u79c1\u653f\u7b56", false);
    }

    @JavascriptInterface
    public void showPermissionActivity() {
        SpeechVoiceAppPermissionActivity.start(activity, adDetail, false, true);

    }

    @JavascriptInterface
    public void showAdAppInfo() {
        if (adDetail.advertAppInfo == null) {
            return;
        }

        // Show type 2 selects the Style3 layout; every other value, including 0, uses the default
        // app-info page.
        if (adDetail.advertAppInfo.advertAppInfoShowType == 2) {
            SpeechVoiceAppInfoStyle3Activity.start(activity, adDetail, null, true);
        } else {
            SpeechVoiceAppInfoActivity.start(activity, adDetail, null, true);
        }

    }

    @JavascriptInterface
    public void onAdSuccess() {
        // The flag limits success reporting to at most once per bridge instance, even when the
        // page calls this repeatedly.
        if (!adSuccessHandled) {
            mainHandler.post(this::reportAdSuccess);
            adSuccessHandled = true;
        }
    }

    @JavascriptInterface
    public void onRewardVerify(String rewardId, float withdraw) {
        // Defaults type to 1.
        onRewardVerify(rewardId, withdraw, 1);
    }

    @JavascriptInterface
    public void onRewardVerify(String rewardId, float withdraw, int type) {
        // The listener callback is deferred to the main thread; nothing is deduplicated, so each
        // call notifies the listener again.
        mainHandler.post(() -> notifyRewardVerify(rewardId, withdraw, type));
    }

    @JavascriptInterface
    public void rewardSuccess(String data) {
    }

    @JavascriptInterface
    public void startH5DownloadTask(String url) {
        // An already downloaded package is installed directly; otherwise url is opened in a web
        // page that carries the ad detail.
        if (downloader.isDownloaded()) {
            downloader.install();
        } else {
            SpeechWebViewActivity.start(activity, url, adDetail, null, true);
        }
    }

    @JavascriptInterface
    public void onAdClose() {
        // The shared activity stack is cleared on the main thread rather than on the JavaScript
        // thread.
        mainHandler.post(JsBridge::clearCache);
    }

    @JavascriptInterface
    public String getDetailsData() {
        // Prefers the raw JSON when present; a null or empty rawData falls back to serializing the
        // object with Gson, so the page receives JSON either way.
        return TextUtils.isEmpty(adDetail.rawData) ? GsonUtil.gson.toJson(adDetail) : adDetail.rawData;
    }

    @JavascriptInterface
    public String getOverPageData() {
        // Never returns null to JavaScript; missing page data becomes an empty string.
        return pageData == null ? "" : pageData;
    }

    @JavascriptInterface
    public String getRewardInfo(float withdraw, int type) {
        // Combines the per-ad rewardMap with the shared RewardCache so that the page sees the same
        // amount for a given withdraw value across calls.
        AdReward reward = RewardCache.getReward(adDetail.rewardMap, adDetail.rewardConfig, withdraw, type, adDetail.isMultipleReward());
        return GsonUtil.gson.toJson(reward);
    }

    @JavascriptInterface
    public int getToolBarHeight() {
        return UiUtils.getToolBarHeight(activity);
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closeCurrentUI() {
        // The host cast and the page close both happen on the main thread; a null host makes the
        // task a no-op.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (host != null) {
                    SpeechWebLocationActivity.closePage(((LocationPageHost) host).activity);
                }
            }
        };
        mainHandler.post(task);
    }

    @JavascriptInterface
    public void reloadUrl(final String url) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (host != null) {
                    SpeechWebLocationActivity page = ((LocationPageHost) host).activity;
                    // prepareReload runs before loadUrl, and currentUrl is updated afterwards to
                    // the newly requested address.
                    page.prepareReload();
                    page.webView.loadUrl(url);
                    page.currentUrl = url;
                }
            }
        };
        mainHandler.post(task);
    }

    @JavascriptInterface
    public String format1(String str) {
        if (str == null) {
            return null;
        }
        try {
            // A JSON parse failure is only logged, so paramsMap stays null and is still passed to
            // sign. Any exception from sign returns the input unchanged. Example: the input
            // {"a":"1"} becomes the map {a=1} before signing.
            Map<String, String> paramsMap = null;
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            try {
                paramsMap = GsonUtil.gson.fromJson(str, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return SaFormater.sign(paramsMap);
        } catch (Exception e) {
            return str;
        }
    }

    @JavascriptInterface
    public String format2(String str) {
        if (str == null) {
            return null;
        }
        try {
            // On an encoding failure the original text is returned, so the page never sees an
            // exception.
            return SaFormater.encodeBase64(str);
        } catch (Exception e) {
            return str;
        }
    }

    @JavascriptInterface
    public String format3(String str) {
        if (str == null) {
            // Null is passed back as is.
            return str;
        }
        // Example: "ab-c_d" becomes "ab+c/d" before decoding. The decoded result goes through
        // StringCodec.convert, and any failure returns the input unchanged.
        try {
            // URL安全的Base64字符转回标准字符
            return com.meltara.speech.codec.StringCodec.convert(SaFormater.decodeBase64(str.replace("-", "+").replace("_", "/")));
        } catch (Exception e) {
            return str;
        }
    }

    @JavascriptInterface
    public void webConfig(String json) {
        // Applied immediately on the calling thread, not posted, and ignored while host is unset.
        if (host != null) {
            ((LocationPageHost) host).activity.applyWebConfig(json);
        }
    }

    @JavascriptInterface
    public void setWindowBackgroundColor(String color) {
        if (activity.getWindow() != null) {
            // Parsing and applying happen on the main thread. A string Color.parseColor rejects,
            // such as "#F00", is logged and leaves the background unchanged; the same holds for
            // setWebViewBackgroundColor.
            mainHandler.post(() -> setWindowBackground(color));
        }
    }

    @JavascriptInterface
    public void gotoInteractLandingPage() {
        // Passes the display mode this activity was started with, or 0 when that extra is absent.
        AdConfig.startLandingPage(activity, adDetail, null, activity.getIntent().getIntExtra("extra_display_mode", 0));
    }

    @JavascriptInterface
    public void setWebViewBackgroundColor(String color) {
        if (webView != null) {
            mainHandler.post(() -> setWebViewBackground(color));
        }
    }

    /**
     * Written only by onAdSuccess and false for each new bridge.
     */
    public boolean adSuccessHandled = false;

    @JavascriptInterface
    public void showNewWebActivity(String jsonData) {
        try {
            // url is required, and a missing url throws JSONException, so nothing is started and
            // the error is only logged. The other keys are optional with the defaults shown.
            // Example: {"url":"…","windowHeightProportion":0.5} passes 0.5f, keeps the download
            // button hidden and leaves the title bar shown.
            JSONObject object = new JSONObject(jsonData);
            Intent intent = new Intent(activity, SpeechWebViewActivity.class);
            intent.putExtra("data", adDetail);
            intent.putExtra("url", object.getString("url"));
            intent.putExtra("title", object.optString("title"));

            intent.putExtra("hindDownloadButton", object.optBoolean("isHideDownloadButton", true));
            intent.putExtra("DownloadButtonText", object.optString("downloadButtonText"));
            intent.putExtra("extra_transparent", object.optBoolean("isTransparent", false));
            intent.putExtra("extra_hint_title_view", object.optBoolean("isHideTitleBar", false));
            // Used when the key is missing; a non-numeric value throws JSONException and nothing
            // is started.
            double proportion = 1.0;
            if (object.has("windowHeightProportion")) {
                proportion = object.getDouble("windowHeightProportion");
            }
            intent.putExtra("extra_window_height_proportion", (float) proportion);

            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getCommonParams() {
        // Serializes the current shared parameter set held by CommonParams.
        com.meltara.speech.params.CommonParams entity = com.meltara.speech.params.CommonParams.get().value;
        return GsonUtil.gson.toJson(entity);
    }

    private void notifyRewardVerify(String rewardId, float withdraw, int type) {
        // The listener is looked up at call time, so one registered or cleared after construction
        // is respected; when there is none, the reward notice is dropped.
        VoiceAdListener listener = VoiceAdManager.getInstance().listener;
        if (listener != null) {
            listener.onRewardVerify(rewardId, withdraw, type, adDetail.isMultipleReward());
        }
    }

    private void setWindowBackground(String color) {
        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void setWebViewBackground(String color) {
        try {
            webView.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void reportAdSuccess() {
        // The listener is only checked for presence. The report itself goes through
        // AdSuccessReporter with the log ids, icpmOne and false.
        VoiceAdListener listener = VoiceAdManager.getInstance().listener;
        if (listener != null) {
            AdSuccessReporter.report(adDetail.logId, adDetail.openLogId, adDetail.icpmOne, false);
        }
    }

    /**
     * Static so that onAdClose can post it as a method reference.
     */
    public static void clearCache() {
        ActivityStack.Holder.INSTANCE.clear();
    }

    /**
     * Calls the page's JavaScript function with the given arguments (none when null) on the main thread.
     */
    public static void callJs(WebView webView, String function, String params) {
        // Example: function "onResult" with params "1,'a'" gives "javascript:onResult(1,'a')".
        // params is inserted raw, so string arguments must already be quoted.
        String script = "javascript:" + function + "(" + (params == null ? "" : params) + ")";
        // WebView calls must run on the main thread, so the script is posted even when callJs is
        // invoked from a background thread.
        new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(script));
    }

    /**
     * Marker type; the bridge only ever casts it to LocationPageHost.
     */
    public interface Host {
    }

}
