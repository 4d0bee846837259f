package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The server's reward setting: rewardCount of rewardName is paid at the reference price icpm, and
 * other prices scale it.
 */
public class RewardConfig implements Parcelable {

    private float icpm;
    private float rewardCount;
    private String rewardName;

    /**
     * getReward divides by icpm, and a BigDecimal divide by zero throws ArithmeticException; this
     * check rules that out.
     */
    public boolean isValid() {
        return icpm > 0 && rewardCount > 0 && !TextUtils.isEmpty(rewardName);
    }

    /**
     * The reward at the given price, rounded down to two decimals. Example: 10 coins at icpm 20
     * give 7.5 coins at 15.
     */
    public AdReward getReward(float price) {
        // String.valueOf gives the float's short decimal text, so 0.1f enters as 0.1 and not as
        // its long binary expansion. Two places are kept and the rest cut: 10 at icpm 3 and price
        // 1 gives 3.33.
        BigDecimal count = new BigDecimal(String.valueOf(rewardCount))
                .multiply(new BigDecimal(String.valueOf(price)))
                .divide(new BigDecimal(String.valueOf(icpm)), 2, RoundingMode.DOWN);
        return new AdReward(count.floatValue(), rewardName);
    }

    /**
     * The configured reward as text, e.g. "10coins".
     */
    public String getRewardInfo() {
        // Uses the configured count as is, not one scaled by a price.
        return new AdReward(rewardCount, rewardName).getRewardInfo();
    }

    public RewardConfig() {
    }

    public RewardConfig(Parcel in) {
        this.icpm = in.readFloat();
        this.rewardCount = in.readFloat();
        this.rewardName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.icpm);
        dest.writeFloat(this.rewardCount);
        dest.writeString(this.rewardName);
    }

    public static final Creator<RewardConfig> CREATOR = new Creator<RewardConfig>() {
        @Override
        public RewardConfig createFromParcel(Parcel source) {
            return new RewardConfig(source);
        }

        @Override
        public RewardConfig[] newArray(int size) {
            return new RewardConfig[size];
        }
    };
}
