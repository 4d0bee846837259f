/*
 * Holds the read-paper guide's content and timing and moves them between components as a
 * Parcelable. The fields are private with getters only, so values come from deserialization or
 * from the Parcel constructor. Reads and writes of the five fields must keep the same order: int,
 * list, int, string, int.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The read-paper guide: images (or, for strategy type 3, one video URL) and the countdown text.
 */
public class AdvertRead implements Parcelable {

    /**
     * Decides how strategies is read: with type 3 the list holds one video URL, otherwise image
     * URLs.
     */
    private int strategyType;
    private List<String> strategies;
    /** Seconds between carousel pages. */
    private int strategyScrollTimeInterval;
    /** Countdown button text with a ${duration} placeholder. */
    private String strategyCountDownButton;
    /** Countdown length in seconds. */
    private int strategyCountDown;

    public int getStrategyType() {
        return strategyType;
    }

    public List<String> getStrategies() {
        return strategies;
    }

    public int getStrategyScrollTimeInterval() {
        return strategyScrollTimeInterval;
    }

    public String getStrategyCountDownButton() {
        return strategyCountDownButton;
    }

    /**
     * A value missing from the server stays 0, the default of an int field.
     */
    public int getStrategyCountDown() {
        return strategyCountDown;
    }

    public AdvertRead() {
    }

    /**
     * Restores the fields in exactly the order writeToParcel wrote them; moving one line on either
     * side misreads every later field.
     */
    public AdvertRead(Parcel in) {
        this.strategyType = in.readInt();
        // A null list round-trips as null, not as an empty list.
        this.strategies = in.createStringArrayList();
        this.strategyScrollTimeInterval = in.readInt();
        this.strategyCountDownButton = in.readString();
        this.strategyCountDown = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.strategyType);
        dest.writeStringList(this.strategies);
        dest.writeInt(this.strategyScrollTimeInterval);
        dest.writeString(this.strategyCountDownButton);
        dest.writeInt(this.strategyCountDown);
    }

    public static final Creator<AdvertRead> CREATOR = new Creator<AdvertRead>() {
        @Override
        public AdvertRead createFromParcel(Parcel source) {
            return new AdvertRead(source);
        }

        @Override
        public AdvertRead[] newArray(int size) {
            return new AdvertRead[size];
        }
    };
}
