/*
 * Holds the full detail of one ad, read from the server's JSON into public fields and then passed
 * between pages inside an Intent as a Parcelable. writeToParcel writes thirty-six fields and the
 * Parcel constructor reads them back in the same order and with matching types; a field added to
 * only one side shifts every later read. Nested types go through writeParcelable with their class
 * loader, while rewardMap and liveVideoAccessory use Java serialization. The fields are public and
 * mutable, so any holder can change them before the object is parceled.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;

/**
 * The detail of one ad, as the server sends it (Gson names are the field names). Pages receive it
 * as the "data" extra.
 */
public class SingleAdDetailResult implements Parcelable {

    public String adId;
    public String logId;
    public String openLogId;
    public String tagId;
    /**
     * A String here, unlike the int advertType of MultipleRewardAdResult, so it must be compared
     * as text.
     */
    public String advertType;
    public int taskType;
    public int mode;
    public float ecpm;
    public float icpmOne;
    public float icpmTwo;
    /**
     * Parceled as one byte, 1 or 0, and read back as true for any nonzero byte.
     */
    public boolean multipleReward;
    public String packageName;
    public String downloadUrl;
    public int checkHasInstall;
    public int fromApi;
    public int advertShowModel;
    /**
     * Parceled as a byte in the same way as multipleReward.
     */
    public boolean readFirstSloganForce;
    public int readingNoReward;
    public int readingNoRewardShowModel;
    public int sellingPointIsShow;
    /**
     * Nested Parcelable fields may be null when the server omits them; writeParcelable records the
     * null, and readParcelable returns null.
     */
    public SellingPoint sellingPoint;
    public LandingBackShow landingBackShow;
    public AdvertAppInfo advertAppInfo;
    /**
     * Its getReward turns a price into a reward amount; null when the ad has no reward setting, so
     * readers must check it first.
     */
    public RewardConfig rewardConfig;
    public String tenpayReferer;
    public String adName;
    public String adLogo;
    /** The slogan text. */
    public String adContent;
    public String videoUrl;
    public String pageUrl;
    public String rewardName;
    /** The server's JSON of this ad, when kept. */
    public String rawData;
    /** Rewards by price, filled when the ad is shown. */
    public HashMap<Float, AdReward> rewardMap;
    public BrowseConfig browseConfig;
    public LandingConfig landingConfig;
    /**
     * Serializable rather than Parcelable, so it travels through writeSerializable and
     * readSerializable.
     */
    public LiveVideoAccessory liveVideoAccessory;

    public boolean isMultipleReward() {
        return multipleReward;
    }

    /**
     * No-argument constructor used when the object is built from JSON; fields the JSON lacks keep
     * their Java defaults of 0, false or null.
     */
    public SingleAdDetailResult() {
    }

    /**
     * Suppresses the warning for the generic cast of rewardMap, since readSerializable returns a
     * plain Serializable.
     */
    @SuppressWarnings("unchecked")
    public SingleAdDetailResult(Parcel in) {
        this.adId = in.readString();
        this.logId = in.readString();
        this.openLogId = in.readString();
        this.tagId = in.readString();
        this.advertType = in.readString();
        this.taskType = in.readInt();
        this.mode = in.readInt();
        this.ecpm = in.readFloat();
        this.icpmOne = in.readFloat();
        this.icpmTwo = in.readFloat();
        this.multipleReward = in.readByte() != 0;
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.checkHasInstall = in.readInt();
        this.fromApi = in.readInt();
        this.advertShowModel = in.readInt();
        this.readFirstSloganForce = in.readByte() != 0;
        this.readingNoReward = in.readInt();
        this.readingNoRewardShowModel = in.readInt();
        this.sellingPointIsShow = in.readInt();
        // Each nested read passes its own type's class loader so the Parcel can find that type's
        // CREATOR.
        this.sellingPoint = in.readParcelable(SellingPoint.class.getClassLoader());
        this.landingBackShow = in.readParcelable(LandingBackShow.class.getClassLoader());
        this.advertAppInfo = in.readParcelable(AdvertAppInfo.class.getClassLoader());
        this.rewardConfig = in.readParcelable(RewardConfig.class.getClassLoader());
        this.tenpayReferer = in.readString();
        this.adName = in.readString();
        this.adLogo = in.readString();
        this.adContent = in.readString();
        this.videoUrl = in.readString();
        this.pageUrl = in.readString();
        this.rewardName = in.readString();
        this.rawData = in.readString();
        // The map sits between rawData and browseConfig on both sides; moving it on one side only
        // breaks every later read.
        this.rewardMap = (HashMap<Float, AdReward>) in.readSerializable();
        this.browseConfig = in.readParcelable(BrowseConfig.class.getClassLoader());
        this.landingConfig = in.readParcelable(LandingConfig.class.getClassLoader());
        // Throws ClassCastException if another serializable type was written in this slot;
        // writeToParcel writes only a LiveVideoAccessory or null here.
        this.liveVideoAccessory = (LiveVideoAccessory) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the constructor's order, turning the two booleans into bytes and the nested
     * objects into Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adId);
        dest.writeString(this.logId);
        dest.writeString(this.openLogId);
        dest.writeString(this.tagId);
        dest.writeString(this.advertType);
        dest.writeInt(this.taskType);
        dest.writeInt(this.mode);
        dest.writeFloat(this.ecpm);
        dest.writeFloat(this.icpmOne);
        dest.writeFloat(this.icpmTwo);
        dest.writeByte(this.multipleReward ? (byte) 1 : (byte) 0);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.checkHasInstall);
        dest.writeInt(this.fromApi);
        dest.writeInt(this.advertShowModel);
        dest.writeByte(this.readFirstSloganForce ? (byte) 1 : (byte) 0);
        dest.writeInt(this.readingNoReward);
        dest.writeInt(this.readingNoRewardShowModel);
        dest.writeInt(this.sellingPointIsShow);
        dest.writeParcelable(this.sellingPoint, flags);
        dest.writeParcelable(this.landingBackShow, flags);
        dest.writeParcelable(this.advertAppInfo, flags);
        dest.writeParcelable(this.rewardConfig, flags);
        dest.writeString(this.tenpayReferer);
        dest.writeString(this.adName);
        dest.writeString(this.adLogo);
        dest.writeString(this.adContent);
        dest.writeString(this.videoUrl);
        dest.writeString(this.pageUrl);
        dest.writeString(this.rewardName);
        dest.writeString(this.rawData);
        // Java serialization of the map needs each AdReward value to be serializable, or writing
        // the Parcel fails.
        dest.writeSerializable(this.rewardMap);
        dest.writeParcelable(this.browseConfig, flags);
        dest.writeParcelable(this.landingConfig, flags);
        dest.writeSerializable(this.liveVideoAccessory);
    }

    /**
     * Used by the framework when the "data" extra is read back from the Intent.
     */
    public static final Creator<SingleAdDetailResult> CREATOR = new Creator<SingleAdDetailResult>() {
        @Override
        public SingleAdDetailResult createFromParcel(Parcel source) {
            return new SingleAdDetailResult(source);
        }

        @Override
        public SingleAdDetailResult[] newArray(int size) {
            return new SingleAdDetailResult[size];
        }
    };

    /**
     * Selling point of an interactive ad: pointType 1 to 4 picks the entry style, 5 opens h5Url.
     */
    public static class SellingPoint implements Parcelable {

        private int pointType;
        private String h5Url;

        public int getPointType() {
            return pointType;
        }

        public String getH5Url() {
            return h5Url;
        }

        public SellingPoint() {
        }

        /**
         * Reads pointType then h5Url, matching writeToParcel; a null URL round-trips as null.
         */
        public SellingPoint(Parcel in) {
            this.pointType = in.readInt();
            this.h5Url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pointType);
            dest.writeString(this.h5Url);
        }

        public static final Creator<SellingPoint> CREATOR = new Creator<SellingPoint>() {
            @Override
            public SellingPoint createFromParcel(Parcel source) {
                return new SellingPoint(source);
            }

            @Override
            public SellingPoint[] newArray(int size) {
                return new SellingPoint[size];
            }
        };
    }

    /**
     * Whether closing the landing page first asks the user to stay.
     */
    public static class LandingBackShow implements Parcelable {

        /**
         * Public and mutable; a value the server omits stays false, so the stay prompt is off
         * unless enabled.
         */
        public boolean isShow;

        public LandingBackShow() {
        }

        public LandingBackShow(Parcel in) {
            // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
            this.isShow = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        }

        /**
         * A separate CREATOR is needed because the outer class writes LandingBackShow as a nested
         * Parcelable.
         */
        public static final Creator<LandingBackShow> CREATOR = new Creator<LandingBackShow>() {
            @Override
            public LandingBackShow createFromParcel(Parcel source) {
                return new LandingBackShow(source);
            }

            @Override
            public LandingBackShow[] newArray(int size) {
                return new LandingBackShow[size];
            }
        };
    }
}
