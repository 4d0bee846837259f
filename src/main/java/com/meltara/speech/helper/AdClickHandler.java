/*
 * Routes ad clicks by the ad's advertType and by the callback's state. One advertType value opens
 * the ad URL through a system VIEW intent, falling back to a toast and the app store. Two other
 * values open SpeechWebViewActivity, and every other value goes through dispatchAdAction.
 * dispatchAdAction works through fixed checks in order: interception, downloadMethod 1, whether an
 * app-info page applies, and then the H5, style3 or default page. onLandingBackClick reports the
 * click, then either finishes every stacked activity or shows the retention dialog.
 */
package com.meltara.speech.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meltara.speech.config.AdConfig;
import com.meltara.speech.dialog.LandingBackDialog;
import com.meltara.speech.log.LogReporter;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoStyle3Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import java.util.List;

/**
 * 广告点击处理，统一分发广告相关的点击逻辑。
 */
public class AdClickHandler {

    /**
     * 处理广告标题/落地页点击，根据广告类型分发为：
     * 跳转外部链接、内嵌浏览、下载动作或应用信息展示。
     */
    public static void onAdClick(Context context, AdActionCallback callback, OverPageResult overPageResult, SingleAdDetailResult singleAdDetailResult) {
        // 应用跳转
        if (TextUtils.equals(singleAdDetailResult.advertType, "13")) {
            // The callback fires before the null check, so onAdClickStart is still called when
            // overPageResult is null and nothing is opened.
            callback.onAdClickStart(singleAdDetailResult, null);
            if (overPageResult == null) return;
            Intent intent = new Intent();
            // NEW_TASK is needed because the context passed in may not be an Activity, and
            // starting an activity from a non-Activity context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(overPageResult.getAdUrl()));
            // resolveActivity returns null when no installed app handles the URI; only then is the
            // uninstall tip shown and the store opened.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastUtil.showToast(overPageResult.getUnInstallTips());
                List<String> packageNames = overPageResult.getPackageNames();
                // The first entry of the result's package list wins; for example ["a.b", "c.d"]
                // opens "a.b", while a null or empty list falls back to the ad's own packageName.
                AppStoreHelper.open(context, packageNames != null && !packageNames.isEmpty() ? packageNames.get(0) : singleAdDetailResult.packageName);
            }
        }
        // 应用内嵌H5
        else if (TextUtils.equals(singleAdDetailResult.advertType, "12") || TextUtils.equals(singleAdDetailResult.advertType, "14")) {
            callback.onAdClickStart(singleAdDetailResult, null);
            Intent intent = new Intent(context, SpeechWebViewActivity.class);
            intent.putExtra("url", overPageResult.getAdUrl());
            intent.putExtra("hindDownloadButton", true);
            intent.putExtra("title", overPageResult.getAdName());
            intent.putExtra("data", singleAdDetailResult);
            context.startActivity(intent);
        }
        // 下载
        else {
            // fromUnifiedDownload is true here, so a click on this path can be stopped by
            // callback.isIntercepted(); onDownloadClick passes false and skips that check.
            dispatchAdAction(context, callback, overPageResult, singleAdDetailResult, false, true, "landing_download_click");
        }
    }

    /**
     * 处理下载按钮点击，不做拦截判断，交由 dispatchAdAction 分发。
     */
    public static void onDownloadClick(Context context, AdActionCallback callback, OverPageResult overPageResult, SingleAdDetailResult singleAdDetailResult) {
        dispatchAdAction(context, callback, overPageResult, singleAdDetailResult, false, false, "landing_download_click");
    }

    /**
     * 右上角关闭点击：上报 landing_back_click；
     * 未在广告页且配置了返回挽留时弹出挽留弹窗，否则关闭广告页面。
     */
    public static void onLandingBackClick(Context context, boolean isClose, AdActionCallback callback, SingleAdDetailResult singleAdDetailResult) {
        // When isClose is false the click is neither reported nor acted on.
        if (!isClose) {
            return;
        }
        ReportManager.report("landing_back_click");
        // The dialog appears only when the ad page is not showing and landingBackShow is present
        // with isShow true; any other combination finishes every activity in the stack.
        if (callback.isAdPageShowing() || singleAdDetailResult.landingBackShow == null || !singleAdDetailResult.landingBackShow.isShow) {
            ActivityStack.Holder.INSTANCE.finishAll();
        } else {
            new LandingBackDialog(context, callback, singleAdDetailResult).show();
        }
    }

    /**
     * 点击核心分发，按规则判断走 WebView 下载、H5 应用信息页、应用信息页（style3 或默认）或回调 onAdFinish：
     * 1. 需要检查拦截且命中拦截（callback.isIntercepted()）时回调 onAdFinish。
     * 2. downloadMethod=1：上报应用信息后调 SpeechWebViewActivity.start(..., true) 交给 WebView 处理。
     * 3. fromLandingPage、广告无应用信息或广告页已展示时回调 onAdFinish。
     * 4. 其余按 appInfoPageType 拆分：type=2 走 H5 页；advertAppInfoShowType=2 走 style3；否则走默认样式。
     */
    public static void dispatchAdAction(Context context, AdActionCallback callback, OverPageResult overPageResult, SingleAdDetailResult singleAdDetailResult, boolean fromLandingPage, boolean fromUnifiedDownload, String tag) {
        // Interception is consulted only for unified-download clicks; when it hits, the tag is
        // passed to onAdFinish and nothing is opened.
        if (fromUnifiedDownload && callback.isIntercepted()) {
            callback.onAdFinish(singleAdDetailResult, tag);
            return;
        }

        // downloadMethod 1 takes precedence over fromLandingPage and over the app-info settings.
        // The app info is reported first, and then the download URL is handed to the web view.
        if (overPageResult != null
                && overPageResult.getDownloadMethod() == 1) {
            LogReporter.reportAppInfo(BaseAppInfo.createFromSingleAdDetail(singleAdDetailResult));
            SpeechWebViewActivity.start(context, overPageResult.getDownloadUrl(), singleAdDetailResult,
                    "",
                    "",
                    true);
            return;
        }

        // Worked case: if fromLandingPage is false, the app info exists and hasAdvertAppInfo is
        // true, then a type listed in AdConfig.appInfoAdvertTypes needs advertAppInfoShowType
        // other than 0. Any other type needs adAppInfoShowType equal to "h5", so an unlisted type
        // with "native" gives false.
        boolean showAppInfo = !fromLandingPage
                && overPageResult != null
                && overPageResult.getAdvertAppInfo() != null
                && overPageResult.getAdvertAppInfo().hasAdvertAppInfo
                && (AdConfig.appInfoAdvertTypes.contains(singleAdDetailResult.advertType)
                ? overPageResult.getAdvertAppInfo().advertAppInfoShowType != 0
                : "h5".equals(overPageResult.getAdvertAppInfo().adAppInfoShowType));

        // Because of short-circuiting, isAdPageShowing is asked only when showAppInfo is true;
        // either failing condition ends in onAdFinish with the caller's tag.
        if (!showAppInfo
                || callback.isAdPageShowing()) {
            callback.onAdFinish(singleAdDetailResult, tag);
            return;
        }

        // From here on, showAppInfo guarantees that overPageResult and its app info are non-null.
        // appInfoPageType 2 is tested before advertAppInfoShowType, so the H5 page wins even when
        // the show type is 2.
        if (overPageResult.getAdvertAppInfo().appInfoPageType == 2) {
            Intent intent = new Intent(context, SpeechWebViewActivity.class);
            intent.putExtra("url", overPageResult.getAdvertAppInfo().appInfoPageUrl);
            intent.putExtra("hindDownloadButton", true);
            intent.putExtra("extra_transparent", true);
            intent.putExtra("data", singleAdDetailResult);
            context.startActivity(intent);
            return;
        }

        if (overPageResult.getAdvertAppInfo().advertAppInfoShowType == 2) {
            SpeechVoiceAppInfoStyle3Activity.start(context, singleAdDetailResult, overPageResult, true);
            return;
        }

        // The default style covers every remaining show type, for example 1.
        SpeechVoiceAppInfoActivity.start(context, singleAdDetailResult, overPageResult, true);
    }
}
