/*
 * Serves as the base for ad objects handed to callers. It wraps an AdSession, lets the ad be shown
 * through VoiceAdManager at most once, and exposes prices and counts read from the session. Price
 * getters read singleAdDetail when present and otherwise read multipleRewardAd. Count getters
 * return 0 when the session has no login result.
 */
package com.meltara.speech.ad;

import android.app.Activity;

import com.meltara.speech.helper.SpUtils;
import com.meltara.speech.log.LogReporter;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseVoiceAd {

    /**
     * Flips to true on the first showAd call and is never reset.
     */
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public AdSession loadResult;

    public BaseVoiceAd(AdSession loadResult) {
        this.loadResult = loadResult;
    }

    public void showAd(Activity activity, VoiceAdListener voiceAdListener) {
        // getAndSet checks and sets in one atomic step, so two concurrent calls still show the ad
        // only once.
        if (!shown.getAndSet(true)) {
            VoiceAdManager.getInstance().showVoiceAd(activity, voiceAdListener, loadResult);
        }else {
            LoginResult loginResult = loadResult.loginResult;
            // The token comes from the session's login result, or from SpUtils when the session
            // has none, and the same code 50006 is then passed to the listener.
            LogReporter.reportError(loginResult != null ? loginResult.getToken() : SpUtils.getToken(), "50006");
            voiceAdListener.onAdError(50006);
        }
    }

    /**
     * 广告单价
     */
    public float getIcpm(){
        SingleAdDetailResult singleAdDetail = loadResult.singleAdDetail;
        if (singleAdDetail != null) {
            return singleAdDetail.icpmOne;
        }
        return loadResult.multipleRewardAd.getIcpmOne();
    }

    /**
     * 预期广告单价
     */
    public float getPreEcpm() {
        SingleAdDetailResult singleAdDetail = loadResult.singleAdDetail;
        if (singleAdDetail != null) {
            return singleAdDetail.ecpm;
        }
        return loadResult.multipleRewardAd.getEcpm();
    }

    /**
     * 最多可成功完成的广告次数
     */
    public int getMaxAdNum() {
        LoginResult loginResult = loadResult.loginResult;
        if (loginResult != null) {
            return loginResult.getSaySuccessMaxNum();
        }
        // A session built with a null login result, for example, reports 0 here.
        return 0;
    }

    /**
     * 本轮广告剩余可观看奖励
     */
    public int getSurplusAdNum() {
        LoginResult loginResult = loadResult.loginResult;
        if (loginResult != null) {
            return loginResult.getSurplusSaySuccessNum();
        }
        return 0;
    }

}
