/*
 * Holds the text settings of the experience pages and moves them between components as a
 * Parcelable. The page text config is written first as a nested Parcelable, then the give-up tip
 * as a string, and the Parcel constructor reads them back in that order.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts of the experience (multiple reward) pages.
 */
public class ExperienceAdvertPageInfo implements Parcelable {

    /**
     * Can be null after unparceling if it was null when written, because writeParcelable records a
     * null marker.
     */
    private ExperienceAdvertExternalInfo pageTextConfig;
    /** Shown when the user gives up; ${rewardName} is filled in. */
    private String giveUpQuitTip;

    public ExperienceAdvertExternalInfo getPageTextConfig() {
        return pageTextConfig;
    }

    public String getGiveUpQuitTip() {
        return giveUpQuitTip;
    }

    public ExperienceAdvertPageInfo() {
    }

    public ExperienceAdvertPageInfo(Parcel in) {
        // The class loader of ExperienceAdvertExternalInfo lets the Parcel find that type's
        // CREATOR when it rebuilds the nested object.
        this.pageTextConfig = in.readParcelable(ExperienceAdvertExternalInfo.class.getClassLoader());
        this.giveUpQuitTip = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageTextConfig, flags);
        dest.writeString(this.giveUpQuitTip);
    }

    public static final Creator<ExperienceAdvertPageInfo> CREATOR = new Creator<ExperienceAdvertPageInfo>() {
        @Override
        public ExperienceAdvertPageInfo createFromParcel(Parcel source) {
            return new ExperienceAdvertPageInfo(source);
        }

        @Override
        public ExperienceAdvertPageInfo[] newArray(int size) {
            return new ExperienceAdvertPageInfo[size];
        }
    };
}
