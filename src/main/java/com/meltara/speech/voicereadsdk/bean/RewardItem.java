/*
 * Immutable value holding a reward's name, amount, type and whether the video was watched through,
 * all fixed at construction.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The reward event given to an interactive video ad's listener.
 */
public class RewardItem {

    public final String rewardName;
    public final float rewardAmount;
    public final int rewardType;
    public final boolean isCompleteView;

    public RewardItem(String rewardName, float rewardAmount, int rewardType, boolean isCompleteView) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.rewardType = rewardType;
        this.isCompleteView = isCompleteView;
    }
}
