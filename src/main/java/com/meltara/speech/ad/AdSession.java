/*
 * Holds the result of one ad load: the slot, the login response and a single-ad or multiple-reward
 * detail result. Readers such as BaseVoiceAd and the load adapters check singleAdDetail first and
 * fall back to multipleRewardAd when it is null.
 */
package com.meltara.speech.ad;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class AdSession {

    // 广告请求的参数
    public final AdSlot adSlot;
    // 登录的结果
    public final LoginResult loginResult;
    // 单个广告详情结果
    public final SingleAdDetailResult singleAdDetail;
    // 多奖励广告结果
    public final MultipleRewardAdResult multipleRewardAd;

    public final int type;

    /**
     * All fields are final, so a session's references stay fixed once it is built.
     */
    public AdSession(AdSlot adSlot, LoginResult loginResult, SingleAdDetailResult singleAdDetail, MultipleRewardAdResult multipleRewardAd, int type) {
        this.adSlot = adSlot;
        this.loginResult = loginResult;
        this.singleAdDetail = singleAdDetail;
        this.multipleRewardAd = multipleRewardAd;
        this.type = type;
    }
}
