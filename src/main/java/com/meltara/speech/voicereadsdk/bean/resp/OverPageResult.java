/*
 * Holds an ad's over page content together with the nested download-button style, and moves both
 * between components as Parcelables. The outer object writes sixteen fields in a fixed order, and
 * the Parcel constructor reads them back in that order. AdvertAppInfo and ButtonStyleConfig are
 * written as nested Parcelables, so each is rebuilt through its own CREATOR. Fields are private
 * with getters only, so values come from deserialization or from a Parcel.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The over page (end card) of an ad: its texts, download settings and button style.
 */
public class OverPageResult implements Parcelable {

    private String logId;
    private String adName;
    private String adUrl;
    private String unInstallTips;
    /**
     * A null list round-trips as null through writeStringList and createStringArrayList, so
     * readers must check before iterating.
     */
    private List<String> packageNames;
    /** 1 hands the download to a web page. */
    private int downloadMethod;
    private String downloadUrl;
    /**
     * Null when the server omits it; the Parcel keeps that null, and readers must check it before
     * using the info page settings.
     */
    private AdvertAppInfo advertAppInfo;
    private String advertIntroduce;
    private String advertButton;
    private String sponsorLogo;
    private String appInVideoTip;
    private int pageType;
    private String videoId;
    /** 1 shows the gesture guide. */
    private int gestureShowType;
    private ButtonStyleConfig buttonStyleConfig;

    public String getLogId() {
        return logId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getUnInstallTips() {
        return unInstallTips;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    public int getDownloadMethod() {
        return downloadMethod;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }

    public String getAdvertIntroduce() {
        return advertIntroduce;
    }

    public String getAdvertButton() {
        return advertButton;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getAppInVideoTip() {
        return appInVideoTip;
    }

    public int getPageType() {
        return pageType;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getGestureShowType() {
        return gestureShowType;
    }

    public ButtonStyleConfig getButtonStyleConfig() {
        return buttonStyleConfig;
    }

    public OverPageResult() {
    }

    /**
     * Reads in writeToParcel's order; the two readParcelable calls pass their own type's class
     * loader so the nested CREATOR can be found.
     */
    public OverPageResult(Parcel in) {
        this.logId = in.readString();
        this.adName = in.readString();
        this.adUrl = in.readString();
        this.unInstallTips = in.readString();
        // Read as a new ArrayList, so the rebuilt object never shares a list with the sender.
        this.packageNames = in.createStringArrayList();
        this.downloadMethod = in.readInt();
        this.downloadUrl = in.readString();
        this.advertAppInfo = in.readParcelable(AdvertAppInfo.class.getClassLoader());
        this.advertIntroduce = in.readString();
        this.advertButton = in.readString();
        this.sponsorLogo = in.readString();
        this.appInVideoTip = in.readString();
        this.pageType = in.readInt();
        this.videoId = in.readString();
        this.gestureShowType = in.readInt();
        this.buttonStyleConfig = in.readParcelable(ButtonStyleConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logId);
        dest.writeString(this.adName);
        dest.writeString(this.adUrl);
        dest.writeString(this.unInstallTips);
        dest.writeStringList(this.packageNames);
        // Sits between packageNames and downloadUrl on both sides; an int read in the wrong slot
        // would shift every later field.
        dest.writeInt(this.downloadMethod);
        dest.writeString(this.downloadUrl);
        dest.writeParcelable(this.advertAppInfo, flags);
        dest.writeString(this.advertIntroduce);
        dest.writeString(this.advertButton);
        dest.writeString(this.sponsorLogo);
        dest.writeString(this.appInVideoTip);
        dest.writeInt(this.pageType);
        dest.writeString(this.videoId);
        dest.writeInt(this.gestureShowType);
        // Written last, so the Parcel constructor must read it last.
        dest.writeParcelable(this.buttonStyleConfig, flags);
    }

    public static final Creator<OverPageResult> CREATOR = new Creator<OverPageResult>() {
        @Override
        public OverPageResult createFromParcel(Parcel source) {
            return new OverPageResult(source);
        }

        @Override
        public OverPageResult[] newArray(int size) {
            return new OverPageResult[size];
        }
    };

    /**
     * Style of the download button; its animation starts animationShowTime seconds after the
     * page shows.
     */
    public static class ButtonStyleConfig implements Parcelable {

        /**
         * A value missing from the server stays 0, which starts the animation as soon as the page
         * shows.
         */
        private int animationShowTime;

        public int getAnimationShowTime() {
            return animationShowTime;
        }

        public ButtonStyleConfig() {
        }

        /**
         * Reads the one int that writeToParcel wrote.
         */
        public ButtonStyleConfig(Parcel in) {
            this.animationShowTime = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.animationShowTime);
        }

        /**
         * The nested class needs its own CREATOR because the outer class writes it with
         * writeParcelable and reads it with readParcelable.
         */
        public static final Creator<ButtonStyleConfig> CREATOR = new Creator<ButtonStyleConfig>() {
            @Override
            public ButtonStyleConfig createFromParcel(Parcel source) {
                return new ButtonStyleConfig(source);
            }

            @Override
            public ButtonStyleConfig[] newArray(int size) {
                return new ButtonStyleConfig[size];
            }
        };
    }
}
