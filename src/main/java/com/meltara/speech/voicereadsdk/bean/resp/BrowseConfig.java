/*
 * Holds the browse page settings and moves them between components as a Parcelable; both ints are
 * written and read in the same order.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the browse page: whether the slide guide shows (1) and how many seconds the user
 * must browse before the browse check.
 */
public class BrowseConfig implements Parcelable {

    private int showSlideGuide;
    private int browseSeconds;

    public BrowseConfig() {
    }

    /**
     * Returns the raw int rather than a boolean despite the name; a value absent from the server
     * stays 0.
     */
    public int isShowSlideGuide() {
        return showSlideGuide;
    }

    public int getBrowseSeconds() {
        return browseSeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showSlideGuide);
        dest.writeInt(this.browseSeconds);
    }

    /**
     * Reads the two ints in the order writeToParcel wrote them; swapping either side would
     * exchange the guide flag and the seconds.
     */
    public BrowseConfig(Parcel in) {
        this.showSlideGuide = in.readInt();
        this.browseSeconds = in.readInt();
    }

    public static final Creator<BrowseConfig> CREATOR = new Creator<BrowseConfig>() {
        @Override
        public BrowseConfig createFromParcel(Parcel source) {
            return new BrowseConfig(source);
        }

        @Override
        public BrowseConfig[] newArray(int size) {
            return new BrowseConfig[size];
        }
    };
}
