/*
 * Carries the advertised app's details and the switches that decide whether and how its info page
 * appears, and moves them between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the twelve fields in the same order and with matching types, since a
 * Parcel holds no field names. CREATOR is what the framework calls to rebuild an instance.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Facts about the advertised app and how its info page is shown.
 */
public class AdvertAppInfo implements Parcelable {

    public boolean hasAdvertAppInfo;
    /** 0 hides the info page, 2 uses style 3, other values the default style. */
    public int advertAppInfoShowType;
    /** "h5" shows the info page for advert types outside AdConfig.appInfoAdvertTypes. */
    public String adAppInfoShowType;
    /** 2 opens appInfoPageUrl in a web page. */
    public int appInfoPageType;
    public String appInfoPageUrl;
    public int appInfoIsShow;
    public String privacyAgreement;
    public String downloadButtonText;
    public String appName;
    public String appVersion;
    public String developer;
    public List<String> permissions;

    public AdvertAppInfo() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; the boolean comes back from a
     * single byte, and any nonzero byte means true.
     */
    public AdvertAppInfo(Parcel in) {
        this.hasAdvertAppInfo = in.readByte() != 0;
        this.advertAppInfoShowType = in.readInt();
        this.adAppInfoShowType = in.readString();
        this.appInfoPageType = in.readInt();
        this.appInfoPageUrl = in.readString();
        this.appInfoIsShow = in.readInt();
        this.privacyAgreement = in.readString();
        this.downloadButtonText = in.readString();
        this.appName = in.readString();
        this.appVersion = in.readString();
        this.developer = in.readString();
        // A permissions list written as null comes back as null rather than empty, so readers
        // still need a null check.
        this.permissions = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as byte 1 or 0, which the Parcel constructor turns back into a
        // boolean.
        dest.writeByte(this.hasAdvertAppInfo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.advertAppInfoShowType);
        dest.writeString(this.adAppInfoShowType);
        dest.writeInt(this.appInfoPageType);
        dest.writeString(this.appInfoPageUrl);
        dest.writeInt(this.appInfoIsShow);
        dest.writeString(this.privacyAgreement);
        dest.writeString(this.downloadButtonText);
        dest.writeString(this.appName);
        dest.writeString(this.appVersion);
        dest.writeString(this.developer);
        dest.writeStringList(this.permissions);
    }

    /**
     * The framework looks up this static field by name to create instances, so it must stay public
     * and named CREATOR.
     */
    public static final Creator<AdvertAppInfo> CREATOR = new Creator<AdvertAppInfo>() {
        @Override
        public AdvertAppInfo createFromParcel(Parcel source) {
            return new AdvertAppInfo(source);
        }

        @Override
        public AdvertAppInfo[] newArray(int size) {
            return new AdvertAppInfo[size];
        }
    };
}
