/*
 * Resolves the reward shown for a withdraw value and keeps it stable across calls by caching it
 * both per ad and in a process-wide static map keyed by withdraw. getReward checks the per-ad map
 * first, then the global map, then the registered listener, and falls back to the reward config.
 * It stores the result in both maps. restoreRewardMap refills the global map from saved state.
 */
package com.meltara.speech.jsbridge;

import android.os.Bundle;

import com.meltara.speech.ad.VoiceAdManager;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.RewardConfig;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.HashMap;

/**
 * 回调奖励保存，保证金额一致性
 */
public class RewardCache {

    /**
     * 缓存奖励值
     */
    public static HashMap<Float, AdReward> rewardMap = new HashMap<>();

    /**
     * 获取奖励信息
     *
     * @param map      缓存对象
     * @param cfg      激励配置
     * @param withdraw 参考提现金额
     * @return AdReward 奖励值
     */
    public static AdReward getReward(HashMap<Float, AdReward> map, RewardConfig cfg, float withdraw, int type, boolean isMultipleReward) {
        VoiceAdListener listener = VoiceAdManager.getInstance().listener;
        AdReward info = map.get(withdraw);

        // Entries with a NaN or non-positive count are skipped, so they are resolved again rather
        // than reused.
        if (isValidReward(info)) {
            return info;
        }

        AdReward finalInfo = rewardMap.get(withdraw);

        if (isValidReward(finalInfo)) {
            map.put(withdraw, finalInfo);
            return finalInfo;
        }

        if (listener != null) {
            finalInfo = listener.getRewardInfo(withdraw, new AdReward(withdraw), type, isMultipleReward);
        } else {
            // Without a listener a zero reward is returned and nothing is cached.
            return new AdReward(0, "");
        }

        boolean isCfgValid = cfg != null && cfg.isValid();

        if (!isValidReward(finalInfo) && isCfgValid) {
            finalInfo = cfg.getReward(withdraw);
        }

        // The result is cached even if still invalid; the validity checks above make the next call
        // resolve it again.
        rewardMap.put(withdraw, finalInfo);
        map.put(withdraw, finalInfo);

        return finalInfo;
    }

    /**
     * 恢复rewardMap
     */
    public static void restoreRewardMap(Bundle savedInstanceState) {
        try {
            // Only an empty or null map is replaced, so live values are never overwritten; any
            // failure, such as a null bundle, is swallowed.
            if (rewardMap == null || rewardMap.isEmpty()) {
                rewardMap = (HashMap<Float, AdReward>) savedInstanceState.getSerializable("STATE_REWARD_MAP");
            }
        } catch (Exception e) {

        }
    }

    /**
     * 根据奖励对象判断是否有效奖励
     *
     * @return boolean 是否有效的奖励信息
     */
    public static boolean isValidReward(AdReward info) {
        // Example: a rewardCount of 0.5 is valid, while 0, -1 and NaN are not.
        return info != null && !Float.isNaN(info.rewardCount)
                && info.rewardCount > 0;
    }
}
