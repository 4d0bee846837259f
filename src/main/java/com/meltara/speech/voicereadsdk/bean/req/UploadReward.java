package com.meltara.speech.voicereadsdk.bean.req;

/**
 * One reward tier as uploaded: its price, amount, name and the shown text.
 */
public class UploadReward {

    public final float icpm;
    public final float rewardCount;
    public final String rewardName;
    public final String current;

    /**
     * Fields are final; icpm and rewardCount are floats, so an amount like 7.5 keeps its fraction.
     */
    public UploadReward(float icpm, float rewardCount, String rewardName, String current) {
        this.icpm = icpm;
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
        this.current = current;
    }
}
