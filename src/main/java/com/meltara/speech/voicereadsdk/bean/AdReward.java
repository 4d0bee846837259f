package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

/**
 * A reward: an amount and its name, e.g. 2 and "coins". Serializable so a reward map survives in a
 * saved Bundle.
 */
public class AdReward implements Serializable {

    /**
     * Stays 0 and null after the no-arg and price constructors.
     */
    public float rewardCount;
    public String rewardName;

    public AdReward() {
    }

    /**
     * The SDK's default for a price: no reward of its own, so the server's reward config is used.
     */
    public AdReward(float price) {
    }

    public AdReward(float rewardCount, String rewardName) {
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
    }

    public String getRewardName() {
        return rewardName;
    }

    /**
     * The amount as text, without a trailing ".0": 2.0 gives "2", 2.5 gives "2.5".
     */
    public String getFormatRewardCount() {
        String count = String.valueOf(rewardCount);
        // Exponent forms pass unchanged. For example, "1.0E7" does not end in ".0".
        return count.endsWith(".0") ? count.substring(0, count.length() - 2) : count;
    }

    /**
     * Amount and name together, e.g. "2coins".
     */
    public String getRewardInfo() {
        // A null name adds nothing, so 2 with no name gives "2".
        return getFormatRewardCount() + (rewardName == null ? "" : rewardName);
    }
}
