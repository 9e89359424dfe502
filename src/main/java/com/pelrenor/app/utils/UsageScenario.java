/*
 * Holds a scenario type code and the wall-clock time in milliseconds at which the object was
 * built, and can be written into an Android Parcel. Writing stores the type as a channel key
 * string from MiscUtils, followed by the timestamp. The static CREATOR is the one Android uses to
 * read it back. toString shows the type through its channel label.
 */
package com.pelrenor.app.utils;

import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.MiscUtils;

import parcel.ParcelCreator;

/**
 * UsageScenario — a parcelable record of a scenario type and the time it was created.
 */
public class UsageScenario implements Parcelable {

    public static final Creator<UsageScenario> CREATOR = new ParcelCreator(3);
    public int scenarioType;
    public String source;
    public long timestamp;

    public UsageScenario(int scenarioType) {
        this.scenarioType = scenarioType;
        // The timestamp is taken only here; the no-argument constructor leaves it at 0.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "UsageScenario{" +
                "scenarioType=" + MiscUtils.channelLabel(scenarioType) +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public final void writeToParcel(android.os.Parcel dest, int flags) {
        // Type 0 is written as a null string rather than as a key, so a reader sees no channel key
        // for it.
        dest.writeString(scenarioType != 0 ? MiscUtils.channelKey(scenarioType) : null);
        dest.writeLong(this.timestamp);
    }

    public UsageScenario() {
    }
}
