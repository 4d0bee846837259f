/*
 * Holds a multiple reward ad and carries it between pages inside an Intent as a Parcelable. The
 * server sets most fields; rawData and rewardMap are the only ones with setters, so they can
 * change after parsing. writeToParcel and the Parcel constructor must handle the seventeen fields
 * in the same order and with matching types: strings, ints and floats directly, the boolean as a
 * byte, the two nested objects as Parcelables and the reward map through Java serialization.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;

/**
 * A multiple reward ad (advert type 3 with a task), as the server sends it. Pages receive it as
 * the "EXTRA_MULTIPLE_REWARD" extra.
 */
public class MultipleRewardAdResult implements Parcelable {

    private String tagId;
    /**
     * An int here, while SingleAdDetailResult keeps advertType as a String.
     */
    private int advertType;
    /** 2 is the reserved flow; other values continue the mission. */
    private int taskType;
    private float ecpm;
    private float icpmOne;
    private float icpmTwo;
    private boolean multipleReward;
    private int useWebLanding;
    private RewardConfig rewardConfig;
    private ExperienceAdvertPageInfo experiencePageInfo;
    private String adName;
    private String adLogo;
    private String adContent;
    private String packageName;
    private String downloadUrl;
    private String rawData;
    /**
     * Keys are boxed Floats, and Float.equals compares exact bits, so a price computed another way
     * may miss its entry even when it prints the same.
     */
    private HashMap<Float, AdReward> rewardMap;

    public String getTagId() {
        return tagId;
    }

    public int getAdvertType() {
        return advertType;
    }

    public int getTaskType() {
        return taskType;
    }

    public float getEcpm() {
        return ecpm;
    }

    public float getIcpmOne() {
        return icpmOne;
    }

    public float getIcpmTwo() {
        return icpmTwo;
    }

    public boolean isMultipleReward() {
        return multipleReward;
    }

    public int getUseWebLanding() {
        return useWebLanding;
    }

    public RewardConfig getRewardConfig() {
        return rewardConfig;
    }

    public ExperienceAdvertPageInfo getExperiencePageInfo() {
        return experiencePageInfo;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdContent() {
        return adContent;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getRawData() {
        return rawData;
    }

    /**
     * Lets the server's JSON travel with the object; it is parceled as a plain string.
     */
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public HashMap<Float, AdReward> getRewardMap() {
        return rewardMap;
    }

    /**
     * Stores the given map reference without copying it, so later changes made by the caller are
     * seen here.
     */
    public void setRewardMap(HashMap<Float, AdReward> rewardMap) {
        this.rewardMap = rewardMap;
    }

    public MultipleRewardAdResult() {
    }

    /**
     * Suppresses the warning for the generic cast of rewardMap; a map holding other key or value
     * types would fail only later, when an entry is used as Float or AdReward.
     */
    @SuppressWarnings("unchecked")
    public MultipleRewardAdResult(Parcel in) {
        this.tagId = in.readString();
        this.advertType = in.readInt();
        this.taskType = in.readInt();
        this.ecpm = in.readFloat();
        this.icpmOne = in.readFloat();
        this.icpmTwo = in.readFloat();
        this.multipleReward = in.readByte() != 0;
        this.useWebLanding = in.readInt();
        // The class loader lets the Parcel find RewardConfig's CREATOR; a null written here is
        // read back as null.
        this.rewardConfig = in.readParcelable(RewardConfig.class.getClassLoader());
        this.experiencePageInfo = in.readParcelable(ExperienceAdvertPageInfo.class.getClassLoader());
        this.adName = in.readString();
        this.adLogo = in.readString();
        this.adContent = in.readString();
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.rawData = in.readString();
        // Read last because writeToParcel writes it last; reordering any field on one side only
        // misreads everything after it.
        this.rewardMap = (HashMap<Float, AdReward>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagId);
        dest.writeInt(this.advertType);
        dest.writeInt(this.taskType);
        dest.writeFloat(this.ecpm);
        dest.writeFloat(this.icpmOne);
        dest.writeFloat(this.icpmTwo);
        // Stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.multipleReward ? (byte) 1 : (byte) 0);
        dest.writeInt(this.useWebLanding);
        dest.writeParcelable(this.rewardConfig, flags);
        dest.writeParcelable(this.experiencePageInfo, flags);
        dest.writeString(this.adName);
        dest.writeString(this.adLogo);
        dest.writeString(this.adContent);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.rawData);
        // Java serialization of the map needs every AdReward in it to be serializable, or writing
        // the Parcel fails.
        dest.writeSerializable(this.rewardMap);
    }

    /**
     * The Android framework looks up this field by name when the extra is read back from the
     * Intent.
     */
    public static final Creator<MultipleRewardAdResult> CREATOR = new Creator<MultipleRewardAdResult>() {
        @Override
        public MultipleRewardAdResult createFromParcel(Parcel source) {
            return new MultipleRewardAdResult(source);
        }

        @Override
        public MultipleRewardAdResult[] newArray(int size) {
            return new MultipleRewardAdResult[size];
        }
    };
}
