/*
 * Connects a uni-app JavaScript page to the voice ad SDK. init builds the SDK configuration from
 * the page's options, and loadVoiceAd reports one load result through its callback. showVoiceAd
 * displays the ad and sends each lifecycle event to the same callback. The two iCPM values from
 * the latest successful load are kept in a list shared by every call. When the SDK asks for the
 * reward, showVoiceAd uses that list with the page's rewardInfo array, so iCPM-based rewards
 * depend on a load having succeeded first.
 */
package com.meltara.speech.voicereadsdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdHybridAppLoadListener;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoiceReadModule extends UniModule {

    /**
     * Holds the two iCPM values from the latest successful load, in the order iCPMOne, iCPMTwo.
     * Positions 0 and 1 are also used as indexes into rewardInfo, so rewardInfo entry i is paired
     * with stored iCPM i. The list is empty until onAdLoadSuccess first runs.
     */
    private List<Float> iCPMList = new ArrayList<>();

    @UniJSMethod(uiThread = false)
    public void init(JSONObject options) {
        // debug falls back to false when the key is absent, but appId and appSecret are read
        // without a check, so a missing key passes null to the builder.
        VoiceConfig config = new VoiceConfig.Builder() //
                .debug(options.containsKey("debug") ? options.getBoolean("debug") : false)
                .appId(options.getString("appId")) //
                .appSecret(options.getString("appSecret")) //
                .build();
        // Hands the SDK the application context rather than the page's context.
        SpeechVoiceSdk.init(mUniSDKInstance.getContext().getApplicationContext(), config);
    }

    @UniJSMethod(uiThread = true)
    public void loadVoiceAd(JSONObject options, UniJSCallback uniCallback) {

        // Each absent option becomes an empty string rather than null before it goes into the
        // AdSlot.
        String mediaExtra = options.containsKey("mediaExtra") ? options.getString("mediaExtra") : "";
        String resourceId = options.containsKey("resourceId") ? options.getString("resourceId") : "";
        String userId = options.containsKey("userId") ? options.getString("userId") : "";
        String nickname = options.containsKey("nickname") ? options.getString("nickname") : "";

        SpeechVoiceSdk.getAdManger().loadVoiceAdFromHybridApp(mUniSDKInstance.getContext(),
                new AdSlot.Builder()
                        .setResourceId(resourceId)
                        .setUserId(userId)
                        .setNickname(nickname)
                        .setMediaExtra(mediaExtra)
                        .build(), new VoiceAdHybridAppLoadListener() {
                    @Override
                    public void onAdLoadSuccess(float eCPM, float iCPMOne, float iCPMTwo, int maxReadNum, int surplusReadNum) {
                        JSONObject uniMap = new JSONObject();
                        uniMap.put("eventType", "onAdLoadSuccess");
                        // Clearing first means that after a success the list holds exactly these
                        // two values and none from an earlier load.
                        iCPMList.clear();
                        iCPMList.add(iCPMOne);
                        iCPMList.add(iCPMTwo);
                        JSONObject resMap = new JSONObject();
                        resMap.put("eCPM", eCPM);
                        resMap.put("iCPMOne", iCPMOne);
                        resMap.put("iCPMTwo", iCPMTwo);
                        resMap.put("maxReadNum", maxReadNum);
                        resMap.put("surplusReadNum", surplusReadNum);
                        uniMap.put("params", resMap);
                        // invoke delivers a single result, unlike the keep-alive delivery used for
                        // show events.
                        uniCallback.invoke(uniMap);
                    }

                    @Override
                    public void onAdLoadError(int code, String message) {
                        JSONObject uniMap = new JSONObject();
                        uniMap.put("eventType", "onAdLoadError");
                        JSONObject resMap = new JSONObject();
                        resMap.put("errorCode", code);
                        resMap.put("errorMsg", message);
                        uniMap.put("params", resMap);
                        uniCallback.invoke(uniMap);
                    }
                });
    }

    @UniJSMethod(uiThread = true)
    public void showVoiceAd(JSONObject options, final UniJSCallback uniCallback) {
        // When the context is not an Activity, nothing is shown and the callback never fires.
        if (mUniSDKInstance.getContext() instanceof Activity) {
            SpeechVoiceSdk.getAdManger().showVoiceAd(mUniSDKInstance.getContext(), new SimpleVoiceAdListener() {
                @Override
                public void onAdShow() {
                    callBack("onAdShow");
                }

                @Override
                public void onAdError(int error) {
                    JSONObject resMap = new JSONObject();
                    resMap.put("errorCode", error);
                    callBack("onAdError", resMap);
                }

                @Override
                public void onAdClose() {
                    callBack("onAdClose");
                }

                @Override
                public void onRewardVerify(String logId, float cpm, int resType, boolean isMultipleReward) {
                    JSONObject resMap = new JSONObject();
                    resMap.put("logId", logId);
                    resMap.put("iCPM", cpm);
                    resMap.put("stepNum", resType);
                    resMap.put("isMultipleReward", isMultipleReward);
                    callBack("onRewardVerify", resMap);
                }

                @Override
                public AdReward getRewardInfo(float cpm, AdReward adReward, int resType, boolean doubleReward) {
                    // The SDK's own adReward is returned unchanged when rewardInfo is absent or
                    // when reading it throws.
                    if (options.containsKey("rewardInfo")) {
                        try {
                            JSONArray jsonArray = options.getJSONArray("rewardInfo");
                            // 优先根据步数段计算
                            AdReward adRewardNew = findRewardByStepNum(jsonArray, resType);
                            // Null means no entry matched the step number, so the lookup falls
                            // through to iCPM matching.
                            if (adRewardNew != null) return adRewardNew;
                            // 其次根据ICPM计算
                            return findRewardByIcpm(jsonArray, cpm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return adReward;
                }

                @Override
                public void onAdVideoBarClick() {
                    callBack("onAdVideoBarClick");
                }

                @Override
                public void onVideoComplete() {
                    callBack("onVideoComplete");
                }

                @Override
                public void onSkippedVideo() {
                    callBack("onSkippedVideo");
                }

                // The first entry whose stepNum equals resType wins, so later duplicates are
                // ignored, and entries without stepNum are skipped. A missing rewardCount reads as
                // 0.
                private AdReward findRewardByStepNum(JSONArray jsonArray, int resType) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj.containsKey("stepNum") && jsonObj.getIntValue("stepNum") == resType) {
                            // 找到了对应的对象，执行相关操作
                            float rewardCount = jsonObj.getFloatValue("rewardCount");
                            String rewardName = jsonObj.getString("rewardName");
                            return new AdReward(rewardCount, rewardName);
                        }
                    }
                    return null;
                }

                private AdReward findRewardByIcpm(JSONArray jsonArray, float cpm) {
                    // Uses exact float equality against the stored values. For example, with a
                    // stored list of [1.5, 3.0] and cpm 3.0, index 1 is found and rewardInfo entry
                    // 1 is returned as it stands.
                    int index = iCPMList.indexOf(cpm);
                    // With no exact match, the nearest entry's reward is scaled. An empty
                    // rewardInfo yields a default AdReward instead.
                    if (index < 0) {
                        if (jsonArray.size() > 0) {
                            return calcReward(jsonArray, cpm);
                        } else {
                            return new AdReward();
                        }
                    } else {
                        // 找到了对应的对象，执行相关操作
                        JSONObject jsonObj = jsonArray.getJSONObject(index);
                        float rewardCount = jsonObj.getFloatValue("rewardCount");
                        String rewardName = jsonObj.getString("rewardName");
                        return new AdReward(rewardCount, rewardName);
                    }
                }

                // Picks the index whose stored iCPM is closest to cpm, starting from index 0, and
                // scales that entry's rewardCount by cpm divided by the stored iCPM. Example:
                // stored [2.0, 4.0] and cpm 3.5 give differences of 1.5 and 0.5, so index 1 is
                // chosen. A rewardCount of 10 then yields 10 × 3.5 / 4.0 = 8.75.
                private AdReward calcReward(JSONArray jsonArray, float cpm) {
                    int closestIndex = 0;
                    float minDifference = Float.MAX_VALUE;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        float difference = Math.abs(iCPMList.get(i) - cpm); // cpm为给定的iCPM值
                        // Stored values of zero or less are never chosen, so they are never used
                        // as the divisor. The strict less-than keeps the earlier index on a tie.
                        if (iCPMList.get(i) > 0 && difference < minDifference) {
                            minDifference = difference;
                            closestIndex = i;
                        }
                    }
                    Map<String, Object> resMap = (Map) jsonArray.get(closestIndex);
                    // rewardCount is read through its string form, so integer and decimal JSON
                    // values both parse.
                    BigDecimal rewardCount = new BigDecimal(resMap.get("rewardCount").toString()); // 获取rewardCount
                    BigDecimal multiplier = new BigDecimal(cpm); // 乘数
                    BigDecimal divisor = BigDecimal.valueOf(iCPMList.get(closestIndex)); // 除数
                    // The result is truncated, not rounded, to two decimals. For example,
                    // rewardCount 20, cpm 1.0 and a stored 3.0 give 6.666…, which becomes 6.66.
                    BigDecimal result = rewardCount.multiply(multiplier).divide(divisor, 2, RoundingMode.DOWN);
                    return new AdReward(result.floatValue(), resMap.get("rewardName").toString());
                }

                // Events with no data are sent with params set to null.
                private void callBack(String eventType) {
                    callBack(eventType, null);
                }

                private void callBack(String eventType, JSONObject params) {
                    JSONObject uniMap = new JSONObject();
                    uniMap.put("eventType", eventType);
                    uniMap.put("params", params);
                    // invokeAndKeepAlive keeps the JavaScript callback usable, so one show can
                    // deliver several events in turn, such as onAdShow, onRewardVerify and
                    // onAdClose.
                    uniCallback.invokeAndKeepAlive(uniMap);
                }
            });
        }
    }
}
