/*
 * Immutable bundle of two strings, a score, a period, a timestamp and an extra string, passed
 * between Android components as a Parcelable. The constructor trims each string and turns null
 * into an empty string, so every string field is non-null after construction, including after a
 * parcel round trip. writeToParcel and CREATOR must keep the same field order, and equals and
 * hashCode cover all six fields.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Set;

public final class GetChannelVerifyNumberArgs implements Parcelable {

    public static final Set<String> VALID_PERIODS = Set.of("3mo", "6mo", "1yr");

    /** Reads the fields in the order writeToParcel writes them. */
    public static final Creator<GetChannelVerifyNumberArgs> CREATOR = new Creator<GetChannelVerifyNumberArgs>() {
        @Override
        public GetChannelVerifyNumberArgs createFromParcel(final Parcel source) {
            // Values go back through the constructor, so strings read from the parcel are trimmed
            // again and a null string becomes empty.
            final String name = source.readString();
            final String code = source.readString();
            final double score = source.readDouble();
            final String period = source.readString();
            final long timestamp = source.readLong();
            final String extra = source.readString();
            return new GetChannelVerifyNumberArgs(name, code, score, period, timestamp, extra);
        }

        @Override
        public GetChannelVerifyNumberArgs[] newArray(final int size) {
            return new GetChannelVerifyNumberArgs[size];
        }
    };
    public final String extra;
    public final String name;
    public final String code;
    public final String period;
    public final long timestamp;
    public final double score;

    public GetChannelVerifyNumberArgs(final String name,
                            final String code,
                            final double score,
                            final String period,
                            final long timestamp,
                            final String extra) {
        // Because of the trimming, inputs such as " ab " and "ab" produce equal objects with the
        // same hash code.
        this.name = name == null ? "" : name.trim();
        this.code = code == null ? "" : code.trim();
        this.score = score;
        this.period = period == null ? "" : period.trim();
        this.timestamp = timestamp;
        this.extra = extra == null ? "" : extra.trim();
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields is a file descriptor.
        return 0;
    }


    @Override
    public boolean equals(final Object obj) {
        // Checks the same six fields that hashCode mixes, so objects that are equal also hash
        // alike.
        return obj instanceof final GetChannelVerifyNumberArgs other &&
                timestamp == other.timestamp &&
                score == other.score &&
                Objects.equals(name, other.name) &&
                Objects.equals(code, other.code) &&
                Objects.equals(period, other.period) &&
                Objects.equals(extra, other.extra);
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual multiply-by-31 pattern, starting from the timestamp.
        int result = Long.hashCode(timestamp);
        result = 31 * result + Double.hashCode(score);
        result = 31 * result + Objects.hashCode(name);
        result = 31 * result + Objects.hashCode(code);
        result = 31 * result + Objects.hashCode(period);
        return 31 * result + Objects.hashCode(extra);
    }

    @NonNull
    @Override
    public String toString() {
        // Labels the fields a to f in the constructor's parameter order instead of by their names.
        return "GetChannelVerifyNumberArgs[a=" + name
                + ", b=" + code
                + ", c=" + score
                + ", d=" + period
                + ", e=" + timestamp
                + ", f=" + extra
                + "]";
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // CREATOR depends on this write order, so a new field must go at the same position on both
        // sides.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeDouble(this.score);
        dest.writeString(this.period);
        dest.writeLong(this.timestamp);
        dest.writeString(this.extra);
    }

}
