/*
 * Holds one float for the landing page and moves it between components as a Parcelable.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the interact H5 landing page: the WebView's height-to-width ratio.
 */
public class LandingConfig implements Parcelable {

    /**
     * Example: a WebView 1080 pixels wide with ratio 1.5 is 1620 tall; a value the server omits
     * stays 0.
     */
    private float aspectRatio;

    public LandingConfig() {
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single float is the whole Parcel content, and the Parcel constructor reads it back.
        dest.writeFloat(this.aspectRatio);
    }

    public LandingConfig(Parcel in) {
        this.aspectRatio = in.readFloat();
    }

    public static final Creator<LandingConfig> CREATOR = new Creator<LandingConfig>() {
        @Override
        public LandingConfig createFromParcel(Parcel source) {
            return new LandingConfig(source);
        }

        @Override
        public LandingConfig[] newArray(int size) {
            return new LandingConfig[size];
        }
    };
}
