/*
 * Loads and shows voice reward ads through one process-wide instance. loadAd guards against
 * concurrent loads with isLoading, waits for an OAID with a one-second timeout when none is
 * cached, and hands off to AdLoadHelper. requestAdDetail parses the detail response into a single
 * or multiple-reward result, and dispatchAdSuccess stores it as currentSession under lock.
 * showVoiceAd reports the call, refuses while a tracked activity is alive or another show is
 * running, persists the session's login data and asks the server to check the ad. On success,
 * showAdPage resolves the rewards and starts the matching activity. context and config must be set
 * before any load succeeds.
 */
package com.meltara.speech.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.google.gson.Gson;
import com.meltara.speech.aidl.IVoiceReadService;
import com.meltara.speech.api.ApiClient;
import com.meltara.speech.report.ReportManager;
import com.meltara.speech.config.AdConfig;
import com.meltara.speech.helper.ActivityStack;
import com.meltara.speech.helper.DeviceUtils;
import com.meltara.speech.helper.PackageUtils;
import com.meltara.speech.helper.PermissionUtils;
import com.meltara.speech.helper.ServiceUtils;
import com.meltara.speech.helper.SpUtils;
import com.meltara.speech.jsbridge.RewardCache;
import com.meltara.speech.network.ApiError;
import com.meltara.speech.network.EmptyCallback;
import com.meltara.speech.network.ResponseCallback;
import com.meltara.speech.request.AdDetailCallback;
import com.meltara.speech.request.AdLoadHelper;
import com.meltara.speech.request.AdRequestHelper;
import com.meltara.speech.request.InitCallback;
import com.meltara.speech.log.LogReporter;
import com.meltara.speech.request.TimeoutTask;
import com.meltara.speech.service.ServiceBindCallback;
import com.meltara.speech.service.VoiceServiceManager;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.req.AdDetailParams;
import com.meltara.speech.voicereadsdk.bean.req.UploadReward;
import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.RewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.entrance.FullScreenVideoAdLoadListener;
import com.meltara.speech.voicereadsdk.entrance.InteractVideoAdLoadListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdHybridAppLoadListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.internal.remote.VoiceReadRemoteService;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractEnterStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractEnterStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractEnterStyle3Activity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.SpeechVoiceInteractEnterStyle4Activity;
import com.meltara.speech.voicereadsdk.ui.activity.interact.VideoInteractActivity;
import com.meltara.speech.web.WebConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * All state lives on the one instance from getInstance. currentSession is written only under lock,
 * while the other fields are plain or atomic public fields.
 */
public class VoiceAdManager {

    /**
     * loadAd rejects calls while this or config is null. getContext falls back to the application
     * object when this is null.
     */
    public Context context;
    public VoiceConfig config;
    public AdSlot adSlot;
    /**
     * Handed to every AdDetailCallback built in requestAdDetail.
     */
    public AdRequestHelper adRequestHelper = new AdRequestHelper();
    public boolean isInited = false;
    /**
     * Listener of the show in progress. showVoiceAd sets it once the show is accepted, and
     * showAdPage reads it for reward info and error callbacks.
     */
    public VoiceAdListener listener;
    /**
     * Guards the writes to currentSession in dispatchAdSuccess and showVoiceAd, so a show consumes
     * either the old or the new session and not a half-updated one.
     */
    public static final Object lock = new Object();

    /**
     * 缓存的一次广告会话
     */
    public AdSession currentSession;

    /**
     * 当前请求广告状态锁
     */
    public AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * Claimed by showVoiceAd and cleared when the check request ends, when showAdPage returns or
     * throws, or when the session holds no ad. A second show while it is set fails with 50005.
     */
    public final AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Runs the actual load and owns the handler that the OAID timeout task is posted on.
     */
    public AdLoadHelper loadHelper = new AdLoadHelper();


    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    public static class InstanceHolder{
        public static final VoiceAdManager instance = new VoiceAdManager();
    }

    public static VoiceAdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each load entry point wraps its public listener in an adapter to AdLoadListener and passes a
     * display mode: 1 here and in loadVoiceAd, 2 for full-screen video and 3 for interact video.
     * The mode is stored in the AdSession by dispatchAdSuccess.
     */
    public void loadVoiceAdFromHybridApp(Context context, AdSlot adSlot, VoiceAdHybridAppLoadListener listener) {
        loadAd(context, adSlot, 1, new HybridLoadCallbackAdapter(listener));
    }

    public void loadVoiceAd(Context context, AdSlot adSlot, VoiceAdLoadListener listener) {
        loadAd(context, adSlot, 1, new VoiceLoadCallbackAdapter(listener));
    }

    public void loadFullScreenVideoAd(Context context, AdSlot adSlot, FullScreenVideoAdLoadListener listener) {
        loadAd(context, adSlot, 2, new FullScreenLoadCallbackAdapter(listener));
    }

    public void loadInteractVideoAd(Context context, AdSlot adSlot, InteractVideoAdLoadListener listener) {
        loadAd(context, adSlot, 3, new InteractLoadCallbackAdapter(listener));
    }

    /**
     * Shows the ad loaded last.
     */
    public void showVoiceAd(Context context, VoiceAdListener listener) {
        // Passes currentSession. If an earlier show already consumed it, the null session ends in
        // VoiceConstant.AD_OVERDUE unless the active-page or isShowing check rejects it first.
        showVoiceAd(context, listener, currentSession);
    }

    /**
     * adSlot is replaced even when the call is then rejected. The init check runs before the
     * isLoading gate, so an uninitialised call never leaves the flag set. Once claimed, the flag
     * is cleared in requestAdDetail when the detail request answers.
     */
    public void loadAd(Context context, AdSlot adSlot, int displayMode, AdLoadListener listener) {
        this.adSlot = adSlot;

        boolean sdkInited = this.context != null && config != null;

        if (!sdkInited) {
            listener.onAdLoadError(50003, "请先初始化语音红包SDK");
            return;
        }

        // Written before the isLoading check, so a call rejected as already loading still
        // overwrites the stored resource id.
        SpUtils.getPrefs().edit().putString("key_app_resource_id", adSlot.getResourceId()).apply();

        // compareAndSet lets exactly one of several concurrent callers through. The others get
        // 50006 at once.
        if (!isLoading.compareAndSet(false, true)) {
            listener.onAdLoadError(50006, "正在加载中...");
            return;
        }

        // 清除老数据
        SharedPreferences.Editor editor = SpUtils.getPrefs().edit();
        // Cleared on every load. showAdPage clears the same key again before a page opens.
        editor.remove("duplicates_exclude_question");
        editor.apply();

        AdLoadCallback callback = new AdLoadCallback(this, adSlot, context, displayMode, listener);
        // With no cached OAID, InitCallback and TimeoutTask share the handled flag and the same
        // callback. The timeout is posted on loadHelper's handler 1000 ms after the OAID request
        // starts.
        if (DeviceUtils.oaid == null) {
            // oaid 未就绪时先获取，并设置 1 秒的超时任务
            AtomicBoolean handled = new AtomicBoolean(false);
            TimeoutTask timeoutTask = new TimeoutTask(loadHelper, handled, context, adSlot, callback);
            DeviceUtils.getOaid(context, new InitCallback(loadHelper, timeoutTask, handled, context, adSlot, callback));
            loadHelper.handler.postDelayed(timeoutTask, 1000L);
        } else {
            // OAID already known, so the load goes ahead without waiting.
            loadHelper.loadAd(context, adSlot, callback);
        }

    }

    /**
     * 显示广告
     *
     * @param context  上下文
     * @param listener 广告播放事件监听器
     */
    public void showVoiceAd(Context context, VoiceAdListener listener, AdSession session) {

        // This first block only reports the call. With a session, it builds report data from
        // whichever result the session holds and tags isLoadAd 0. Without a session but with a
        // stored token, it reuses the report manager's last data and tags 1. Otherwise it sends
        // device identifiers with the method name.
        if (session != null) {
            SingleAdDetailResult singleResult = session.singleAdDetail;
            MultipleRewardAdResult multipleResult = session.multipleRewardAd;
            ReportDependData reportDependData;
            if (singleResult != null) {
                // When a session holds both results, the single result is used for reporting.
                reportDependData = ReportDependData.createWithSingleAdDetail(singleResult);
            } else if (multipleResult != null) {
                reportDependData = ReportDependData.createWithMultipleRewardAd(multipleResult);
            } else {
                reportDependData = new ReportDependData();
            }
            // A reloaded session has no login result; the stored token is used then.
            reportDependData.setToken(session.loginResult != null ? session.loginResult.getToken() : SpUtils.getToken());
            // 输出广告信息
            ReportManager.report(reportDependData, "media_call_show_voice_ad",
                    Collections.singletonMap("isLoadAd", Integer.valueOf(0)));
        } else if (!TextUtils.isEmpty(SpUtils.getToken())) {
            // The shared report data may not exist yet, in which case a fresh object carries the
            // token.
            ReportDependData reportDependData = ReportManager.InstanceHolder.instance.reportDependData;
            if (reportDependData == null) {
                reportDependData = new ReportDependData();
            }
            reportDependData.setToken(SpUtils.getToken());
            // 输出广告信息
            ReportManager.report(reportDependData, "media_call_show_voice_ad",
                    Collections.singletonMap("isLoadAd", Integer.valueOf(1)));
        } else {
            // 记录调用广告的方法
            Context appContext = getContext();
            // The device ID is read only when READ_PHONE_STATE is granted; any throwable while
            // reading leaves it as an empty string.
            boolean hasPhonePermission = PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE");
            // The return value is not used here; the uuid is fetched again when the map is filled.
            DeviceUtils.getUuid(appContext);
            HashMap<String, Object> deviceInfo = new HashMap<>();
            String deviceId = "";
            if (hasPhonePermission) {
                try {
                    deviceId = DeviceUtils.getDeviceId(appContext);
                } catch (Throwable ignored) {
                }
            }
            deviceInfo.put("deviceIdentity", deviceId);
            deviceInfo.put("oaid", DeviceUtils.getOaid(appContext, null));
            deviceInfo.put("uuid", DeviceUtils.getUuid(appContext));
            // A missing value is stored as an empty string rather than null.
            String androidId = Settings.System.getString(appContext.getContentResolver(), "android_id");
            deviceInfo.put("androidUuid", androidId == null ? "" : androidId);
            HashMap<String, Object> callParams = new HashMap<>(deviceInfo);
            callParams.put("methodName", "showVoiceAd");
            ApiClient apiClient = ApiClient.InstanceHolder.instance;
            // Fire-and-forget: EmptyCallback ignores the outcome, and the show continues without
            // waiting for it.
            apiClient.service.reportMethodCall(apiClient.buildParams(callParams)).enqueue(new EmptyCallback<>());
        }

        // 仅在没有未结束的广告页面时展示
        boolean noActivePage = true;
        // Any activity in ActivityStack that is neither destroyed nor finishing blocks the show.
        // An empty stack counts as no active page.
        for (Activity activity : ActivityStack.Holder.INSTANCE.activities) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                noActivePage = false;
                break;
            }
        }

        // Because of short-circuit evaluation, isShowing is claimed only when no page is active,
        // so a rejection caused by an active page leaves the flag untouched.
        if (!noActivePage || !isShowing.compareAndSet(false, true)) {
            notifyAdError(listener, 50005);
            return;
        }

        // 标记广告展示中
        SpUtils.setAdShowing(true);

        SharedPreferences.Editor editor = SpUtils.getPrefs().edit();
        editor.putBoolean("key_is_show_upload_picture_guide", true);
        editor.apply();

        // Stored before the session check, so showAdPage's reward probes reach this listener.
        this.listener = listener;

        SingleAdDetailResult singleAdDetailResult = session != null ? session.singleAdDetail : null;
        MultipleRewardAdResult multipleAdDetailResult = session != null ? session.multipleRewardAd : null;

        // Covers both a null session and an empty one. The flag claimed above must be released
        // here, or every later show would fail with 50005.
        if (singleAdDetailResult == null && multipleAdDetailResult == null) {
            isShowing.set(false);
            notifyAdError(listener, VoiceConstant.AD_OVERDUE);
            return;
        }

        LoginResult loginResult = session.loginResult;

        // The login is copied into the in-memory SpUtils fields and into preferences before the
        // server check. Later requests and notifyAdError can then use the stored token.
        if (loginResult != null) {

            SharedPreferences.Editor editor2 = SpUtils.getPrefs().edit();

            SpUtils.token = loginResult.getToken();
            SpUtils.trackId = loginResult.getTrackId();
            editor2.putString("speech_token", loginResult.getToken());
            editor2.putBoolean("speech_is_new_user", loginResult.isNewUser());
            editor2.putString("speech_track_id", loginResult.getTrackId());
            editor2.putString("channel_app_name", loginResult.getResourceName());
            editor2.putString("channel_app_logo", loginResult.getResourceLogo());

            // commit writes synchronously and returns false on failure, which is the only case
            // reported.
            boolean isSuccess = editor2.commit();

            if (!isSuccess) {
                LogReporter.reportEvent(
                        9,
                        "userInfo save local failure",
                        "");
            }
        }


        // Consumes the session, clearing currentSession only if it is still this one. A load that
        // finished meanwhile and replaced it is kept for the next show.
        synchronized (lock) {
            if (currentSession == session) {
                currentSession = null;
            }
        }

        // Each ID comes from its own result type. A missing one is an empty string and is left out
        // of the check parameters.
        String logId = singleAdDetailResult == null ? "" : singleAdDetailResult.logId;
        String tagId = multipleAdDetailResult == null ? "" : multipleAdDetailResult.getTagId();
        ResponseCallback<AdCheck> checkCallback = new ResponseCallback<AdCheck>() {
                    @Override
                    public void onSuccess(AdCheck data) {
                        try {
                            // The page uses the session's own slot and mode, so a later loadAd
                            // that replaced this.adSlot changes only the nickname lookup inside
                            // showAdPage.
                            showAdPage(VoiceAdManager.this, context, session.adSlot, singleAdDetailResult,
                                    multipleAdDetailResult, session.type);
                        } catch (AndroidRuntimeException e) {
                            e.printStackTrace();
                            notifyAdError(listener, 50004);
                        } finally {
                            // Runs whether the page started, showAdPage returned early, or it
                            // threw.
                            isShowing.set(false);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // The server's error code is forwarded unchanged to the listener.
                        isShowing.set(false);
                        notifyAdError(listener, error.code);
                    }
                };
        VoiceConfig voiceConfig = InstanceHolder.instance.config;
        if (voiceConfig != null) {
            voiceConfig.isDebug();
        }
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        HashMap<String, Object> checkParams = new HashMap<>();
        // Only non-empty IDs are sent, so a single-result session sends logId and a
        // multiple-reward session sends tagId.
        if (!TextUtils.isEmpty(logId)) {
            checkParams.put("logId", logId);
        }
        if (!TextUtils.isEmpty(tagId)) {
            checkParams.put("tagId", tagId);
        }
        // Asynchronous: showVoiceAd returns before the page opens, and everything after the check
        // happens in checkCallback.
        apiClient.service.checkAd(apiClient.buildParams(checkParams)).enqueue(checkCallback);
    }

    /**
     * The token comes from currentSession's login when present, otherwise from SpUtils. After
     * showVoiceAd consumes a session, currentSession is null or a newer session, and SpUtils
     * already holds the consumed session's token. The error is logged even when adListener is
     * null.
     */
    public final void notifyAdError(VoiceAdListener adListener, int code) {

        String token;

        if (currentSession != null && currentSession.loginResult != null) {
            token = currentSession.loginResult.getToken();
        } else {
            token = SpUtils.getToken();
        }

        LogReporter.reportError(
                token,
                String.valueOf(code));

        if (adListener != null) {
            adListener.onAdError(code);
        }
    }

    /**
     * Precondition: at least one of adDetailResult and multipleRewardAdResult is non-null, and the
     * single result takes precedence throughout. Steps run in order: reset per-show preferences,
     * validate rewards when multiple reward is enabled, report the view, reach the remote service,
     * resolve rewards per price, then upload and start the page.
     */
    public static void showAdPage(VoiceAdManager manager,
                                  Context context,
                                  AdSlot adSlot,
                                  SingleAdDetailResult adDetailResult,
                                  MultipleRewardAdResult multipleRewardAdResult,
                                  int displayMode) {

        SharedPreferences.Editor editor = SpUtils.getPrefs().edit();
        editor.remove("duplicates_exclude_question");
        editor.apply();
        // Marks the show upload as not yet confirmed for this show.
        SharedPreferences.Editor editor2 = SpUtils.getPrefs().edit();
        editor2.putBoolean("key_is_upload_ad_show_success", false);
        editor2.apply();

        // With adDetailResult null, multipleRewardAdResult is dereferenced here, which is where
        // the precondition above is needed.
        RewardConfig rewardConfig = adDetailResult != null ? adDetailResult.rewardConfig : multipleRewardAdResult.getRewardConfig();
        boolean isMultipleReward = adDetailResult != null ? adDetailResult.isMultipleReward() : multipleRewardAdResult.isMultipleReward();
        boolean isValidReward = rewardConfig != null && rewardConfig.isValid();

        // If the slot enables multiple reward but the server's reward config is missing or
        // invalid, the host listener must supply rewards. It is probed at price 100 with type 1
        // and 200 with type 2. Both answers must be non-null and at least one valid. With no
        // listener, this returns without calling any error callback.
        if (adSlot.isEnableMultipleReward() && !isValidReward) {
            // 验证
            boolean isLegal = false;
            if (manager.listener != null) {
                AdReward one = manager.listener.getRewardInfo(100, new AdReward(100), 1, isMultipleReward);
                AdReward two = manager.listener.getRewardInfo(200, new AdReward(200), 2, isMultipleReward);

                isLegal = one != null && two != null && (RewardCache.isValidReward(one) || RewardCache.isValidReward(two));
                if (!isLegal) {
                    manager.notifyAdError(manager.listener, VoiceConstant.REWARD_INFO_ERROR);
                }
            }
            if (!isLegal) {
                return;
            }
        }

        if (adDetailResult != null) {
            // Replaces the shared report data, so later reports that pass only a map, like the one
            // below, are tied to this ad.
            ReportManager.InstanceHolder.instance.reportDependData = ReportDependData.createWithSingleAdDetail(adDetailResult);
            // 输出广告信息
            String advertType = adDetailResult.advertType;
            String taskType = String.valueOf(adDetailResult.taskType);
            Map<String, String> reportMap = new HashMap<>();
            reportMap.put("pageType", taskType);
            reportMap.put("adType", advertType);
            ReportManager.report("ad_show_view", reportMap);
        } else {
            ReportManager.InstanceHolder.instance.reportDependData = ReportDependData.createWithMultipleRewardAd(multipleRewardAdResult);
            // 输出广告信息
            String advertType = String.valueOf(multipleRewardAdResult.getAdvertType());
            String taskType = String.valueOf(multipleRewardAdResult.getTaskType());
            Map<String, String> reportMap = new HashMap<>();
            reportMap.put("pageType", taskType);
            reportMap.put("adType", advertType);
            ReportManager.report("ad_show_view", reportMap);
        }

        VoiceServiceManager serviceManager = VoiceServiceManager.InstanceHolder.instance;
        // Only outside the service's own process. A cached binder is reused; if using it throws,
        // it is dropped so the next show binds again.
        if (!ServiceUtils.isServiceProcess(context)) {
            ServiceBindCallback bindCallback = new ServiceBindCallback(serviceManager);
            IVoiceReadService service = serviceManager.service;
            if (service == null) {
                // With no binder yet, binds with BIND_AUTO_CREATE and passes bindCallback through
                // a RemoteConnection instead of running it now.
                context.bindService(new Intent(context, VoiceReadRemoteService.class),
                        serviceManager.new RemoteConnection(bindCallback), Context.BIND_AUTO_CREATE);
            } else {
                try {
                    bindCallback.run(service);
                } catch (Exception e) {
                    serviceManager.service = null;
                }
            }
        }

        // Keyed by price. If icpmOne equals icpmTwo, the second entry overwrites the first, while
        // both still go into rewardList.
        HashMap<Float, AdReward> rewardMap = new HashMap<>();
        // Any failure in this block, such as no usable reward from either source, leaves rewardMap
        // with the entries made so far and skips the reward log. The page below still opens.
        try {
            float icpmOne = 0;
            float icpmTwo = 0;
            String tagId = "";
            String logId = "";
            boolean isMultiple = false;
            if (multipleRewardAdResult != null) {
                icpmOne = multipleRewardAdResult.getIcpmOne();
                icpmTwo = multipleRewardAdResult.getIcpmTwo();
                tagId = multipleRewardAdResult.getTagId();
                isMultiple = multipleRewardAdResult.isMultipleReward();
            }
            // Runs after the multiple-reward block, so single-result values win when both results
            // are given.
            if (adDetailResult != null) {
                icpmOne = adDetailResult.icpmOne;
                icpmTwo = adDetailResult.icpmTwo;
                tagId = adDetailResult.tagId;
                logId = adDetailResult.logId;
                isMultiple = adDetailResult.isMultipleReward();
            }
            ArrayList<UploadReward> rewardList = new ArrayList<>();
            if (icpmOne > 0) {
                int type;
                // Type 2 for a multiple-reward result, or for a single result with advertType "3"
                // and readingNoReward 1. For example, advertType "3" with readingNoReward 0 gives
                // type 1.
                if (multipleRewardAdResult != null || (adDetailResult != null && TextUtils.equals("3", adDetailResult.advertType) && adDetailResult.readingNoReward == 1)) {
                    type = 2;
                } else {
                    type = 1;
                }
                AdReward rewardOne = null;
                if (manager.listener != null) {
                    rewardOne = manager.listener.getRewardInfo(icpmOne, new AdReward(icpmOne), type, isMultiple);
                }
                // A valid listener reward wins; otherwise the server config's reward for this
                // price is used.
                if (!RewardCache.isValidReward(rewardOne)) {
                    rewardOne = rewardConfig.getReward(icpmOne);
                }

                rewardMap.put(icpmOne, rewardOne);
                float count = rewardOne.rewardCount;
                String name = rewardOne.getRewardName();
                // The count and the name are joined with no separator.
                String current = rewardOne.rewardCount + rewardOne.getRewardName();
                rewardList.add(new UploadReward(icpmOne, count, name, current));
            }
            if (icpmTwo > 0) {
                AdReward rewardTwo = null;
                if (manager.listener != null) {
                    // The second price always asks the listener with type 2, whatever the first
                    // used.
                    rewardTwo = manager.listener.getRewardInfo(icpmTwo, new AdReward(icpmTwo), 2, isMultiple);
                }
                if (!RewardCache.isValidReward(rewardTwo)) {
                    rewardTwo = rewardConfig.getReward(icpmTwo);
                }

                rewardMap.put(icpmTwo, rewardTwo);
                float count = rewardTwo.rewardCount;
                String name = rewardTwo.getRewardName();
                String current = rewardTwo.rewardCount + rewardTwo.getRewardName();
                rewardList.add(new UploadReward(icpmTwo, count, name, current));
            }
            // Sent with status 0 and the reward list as Gson JSON; logId stays empty for
            // multiple-reward ads.
            LogReporter.reportReward(logId, tagId, 0, new Gson().toJson(rewardList));
        } catch (Throwable ignored) {
        }

        Intent intent;
        if (adDetailResult != null) {
            // 关联广告奖励
            adDetailResult.rewardMap = rewardMap;

            ApiClient apiClient = ApiClient.InstanceHolder.instance;
            HashMap<String, Object> showParams = new HashMap<>();
            showParams.put("logId", adDetailResult.logId);
            showParams.put("tagId", adDetailResult.tagId);
            apiClient.service.uploadAdShow(apiClient.buildParams(showParams)).enqueue(new EmptyCallback<>());
            // Mode 11 also uploads the nickname from the manager's current slot, or an empty
            // string when there is none. The same mode picks the live video page below.
            if (adDetailResult.mode == 11) {
                String nickName = "";
                if (manager.adSlot != null) {
                    nickName = manager.adSlot.getNickname();
                }
                HashMap<String, Object> nicknameParams = new HashMap<>();
                nicknameParams.put("logId", adDetailResult.logId);
                nicknameParams.put("nickname", nickName);
                apiClient.service.uploadLiveNickname(apiClient.buildParams(nicknameParams)).enqueue(new EmptyCallback<>());
            }
            if (AdConfig.interactAdvertTypes.contains(adDetailResult.advertType)) {

                List<Class> interactActivity = Arrays.asList(
                        SpeechVoiceInteractEnterStyle1Activity.class,
                        SpeechVoiceInteractEnterStyle2Activity.class,
                        SpeechVoiceInteractEnterStyle3Activity.class,
                        SpeechVoiceInteractEnterStyle4Activity.class
                );

                intent = new Intent();
                Class clazz;
                // With a selling point shown, pointType 5 opens a web page and returns. pointType
                // 1 to 4 picks Style1 to Style4; for example, 2 gives interactActivity.get(1),
                // which is Style2. Any other value falls back to Style3.
                if (adDetailResult.sellingPointIsShow == 1) {
                    int pointType = adDetailResult.sellingPoint.getPointType();
                    // H5 落地页
                    if (pointType == 5) {
                        intent = SpeechWebViewActivity.createIntent(context, adDetailResult.sellingPoint.getH5Url(),adDetailResult);
                        intent.putExtra("extra_call_ad_show", true);
                        context.startActivity(intent);
                        // Returning here skips the "data" extra and the start below; the web
                        // intent was built with the result itself.
                        return;
                    } else if (pointType > 0 && pointType - 1 < interactActivity.size()) {
                        clazz = interactActivity.get(pointType - 1);
                    } else {
                        clazz = SpeechVoiceInteractEnterStyle3Activity.class;
                    }
                } else if (adDetailResult.mode == 11) {
                    // 视频直播间
                    clazz = SpeechVoiceLiveVideoV2Activity.class;
                } else {
                    clazz = VideoInteractActivity.class;
                }
                intent.setClass(context, clazz);
                // Only interact pages receive the display mode.
                intent.putExtra("extra_display_mode", displayMode);
            } else if (TextUtils.equals("3", adDetailResult.advertType)
                    && adDetailResult.fromApi == 1
                    && adDetailResult.advertShowModel == 2) {
                intent = new Intent(context, SpeechVoiceEnterSloganActivity.class);
            } else if (TextUtils.equals("3", adDetailResult.advertType)
                    && adDetailResult.readingNoReward == 1
                    && adDetailResult.readingNoRewardShowModel == 2) {
                intent = new Intent(context, SpeechVoiceMultipleRewardSingleEnterActivity.class);
            } else {
                // Forced slogan reading, or a type not listed for slogans, opens the slogan page.
                // Otherwise AdConfig picks the page class and the page count is set to 2.
                if (adDetailResult.readFirstSloganForce || !AdConfig.sloganAdvertTypes.contains(adDetailResult.advertType)) {
                    intent = new Intent(context, SpeechVoiceEnterSloganActivity.class);
                } else {
                    Class clazz = AdConfig.getPageClass(adDetailResult);
                    intent = new Intent(context, clazz);
                    intent.putExtra("EXTRA_PAGE_COUNT", 2);
                }
            }
            // Every single-result branch that reaches here passes the result under "data".
            intent.putExtra("data", adDetailResult);
            context.startActivity(intent);
        } else {
            // Multiple-reward ads: taskType 2 opens the location web page with the result
            // converted to single form when useWebLanding is 1, and the reserved page otherwise.
            // Any other taskType opens the mission-continue page.
            int taskType = multipleRewardAdResult.getTaskType();
            multipleRewardAdResult.setRewardMap(rewardMap);
            if (taskType == 2) {
                if (multipleRewardAdResult.getUseWebLanding() == 1) {
                    SpeechWebLocationActivity.start(context,
                            WebConfig.getLocationUrl(),
                            new MultipleRewardAdDataProxy(multipleRewardAdResult).convertSingleAdDetail(),
                            null,true);
                } else {
                    intent = new Intent(context, SpeechVoiceMultipleRewardReservedActivity.class);
                    intent.putExtra("EXTRA_MULTIPLE_REWARD", multipleRewardAdResult);
                    context.startActivity(intent);
                }
            } else {
                intent = new Intent(context, SpeechVoiceMultipleRewardMissionContinueActivity.class);
                intent.putExtra("EXTRA_MULTIPLE_REWARD", multipleRewardAdResult);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Lazily builds a default slot. The installed-app retry in requestAdDetail uses this slot,
     * which is the one from the last loadAd call.
     */
    public AdSlot getAdSlot() {
        if (adSlot == null) {
            adSlot = new AdSlot.Builder().build();
        }
        return adSlot;
    }

    /**
     * The session is stored and the listener is called while lock is held, so showVoiceAd cannot
     * clear currentSession between the two.
     */
    public final void dispatchAdSuccess(AdLoadListener listener, AdSlot adSlot, LoginResult loginResult, SingleAdDetailResult result, MultipleRewardAdResult multiResult, int displayMode) {
        synchronized (lock) {
            AdSession session = new AdSession(adSlot, loginResult, result, multiResult, displayMode);
            currentSession = session;
            if (listener != null) {
                listener.onAdLoadSuccess(session);
            }
        }
    }

    /**
     * The token is taken from loginResult when given, else from storage, and is sent as a Bearer
     * authorization value.
     */
    public void requestAdDetail(AdSlot adSlot, LoginResult loginResult, final String lastLogId, final int displayMode, AdLoadListener listener) {
        String token = loginResult != null ? loginResult.getToken() : SpUtils.getToken();
        ResponseCallback<String> detailCallback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The body arrives as a raw string and is parsed by hand. Only code 200 counts
                    // as success.
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 200) {
                        Gson gson = new Gson();
                        String resultJson = object.optString("data");
                        JSONObject dataObj = object.optJSONObject("data");
                        // A missing data object throws here and ends in the catch, reported as
                        // NET_ERROR_CODE.
                        int advertType = dataObj.optInt("advertType");
                        int taskType = dataObj.optInt("taskType");
                        // advertType 3 with a positive taskType is a multiple-reward ad, and its
                        // raw JSON is kept. For example, advertType 3 with taskType 0 is parsed as
                        // a single result.
                        if (advertType == 3 && taskType > 0) {
                            MultipleRewardAdResult multipleRewardAdResult = gson.fromJson(resultJson, MultipleRewardAdResult.class);
                            multipleRewardAdResult.setRawData(resultJson);
                            dispatchAdSuccess(listener, adSlot, loginResult, null, multipleRewardAdResult, displayMode);
                        } else {
                            SingleAdDetailResult singleAdDetailResult = gson.fromJson(resultJson, SingleAdDetailResult.class);
                            // 已安装该应用时，重新请求新的广告数据
                            if (advertType == 3 && singleAdDetailResult.checkHasInstall == 1 && PackageUtils.isInstalled(context, singleAdDetailResult.packageName)) {
                                requestAdDetail(getAdSlot(), loginResult, singleAdDetailResult.logId, displayMode, listener);
                                // The retry's answer clears isLoading.
                                return;
                            } else {
                                dispatchAdSuccess(listener, adSlot, loginResult, singleAdDetailResult, null, displayMode);
                            }
                        }
                    } else {
                        // The server's code and msg go to the listener as they are.
                        if (listener != null) {
                            listener.onAdLoadError(code, msg);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAdLoadError(VoiceConstant.NET_ERROR_CODE, "广告数据异常");
                    }
                }

                // Reached by every outcome except the retry's early return, so isLoading is
                // cleared once per final answer.
                isLoading.set(false);
            }

            @Override
            public void onError(ApiError error) {
                isLoading.set(false);
                if (listener != null) {
                    listener.onAdLoadError(error.code, error.message);
                }
            }
        };
        String mediaUserId = adSlot.getMediaUserId();
        String resourceId = adSlot.getResourceId();
        String reward = adSlot.getReward();
        int rewardAmount = adSlot.getRewardAmount();
        String userId = adSlot.getUserId();
        String extra = adSlot.getExtra();
        // "0" is sent when there is no previous logId.
        String logId = TextUtils.isEmpty(lastLogId) ? "0" : lastLogId;
        // 是否集成了腾讯 X5 内核
        int hasX5WebView = 0;
        // Sends 1 when the class named below can be loaded and 0 otherwise.
        try {
            Class.forName("com.tencent.smtt.sdk.WebView");
            hasX5WebView = 1;
        } catch (Exception ignored) {
        }
        // The boolean is sent as 1 or 0.
        int enableMultipleReward = adSlot.isEnableMultipleReward() ? 1 : 0;
        AdDetailParams params = new AdDetailParams(mediaUserId, resourceId, reward, rewardAmount, userId, extra, logId,
                hasX5WebView, enableMultipleReward, displayMode);
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        Map requestParams = apiClient.buildParams(params);
        // AdDetailCallback wraps detailCallback together with adRequestHelper.
        apiClient.service.getAdDetail("Bearer " + token, requestParams).enqueue(new AdDetailCallback(adRequestHelper, detailCallback));
    }

    /**
     * When context is unset, the Application is reached through
     * ActivityThread.currentActivityThread().getApplication() by reflection. Any failure falls
     * through and returns the null context.
     */
    public Context getContext() {
        if (context == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object currentActivityThread = activityThread.getMethod("currentActivityThread").invoke(activityThread);
                Method getApplication = currentActivityThread.getClass().getMethod("getApplication");
                // The looked-up application is returned without being stored in context, so the
                // lookup repeats on each call while context is null.
                return (Context) getApplication.invoke(currentActivityThread);
            } catch (Throwable e) {
                // ignore
            }
        }
        return context;
    }

}
