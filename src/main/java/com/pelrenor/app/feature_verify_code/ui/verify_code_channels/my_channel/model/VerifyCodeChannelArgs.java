/*
 * Immutable value object that bundles a channel's code, label and hint with a list of owned
 * channels, two destination strings, a code length, a list of key/value Datapoint limits and an
 * optional timeout, and can be passed between Android components as a Parcelable. The constructor
 * turns null channel strings into empty strings and null lists into empty unmodifiable lists, so
 * readers can iterate without null checks. writeToParcel writes the fields in a fixed order that
 * VerifyCodeChannelArgsCreator reads back in the same order, and the nested OwnedChannel pairs
 * with OwnedChannelCreator the same way. equals, hashCode and toString each cover all nine fields.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.MiscUtils;

import app.finance.Datapoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.contacts2.ExceptionFormatter;

import text.Strings;

public final class VerifyCodeChannelArgs extends MiscUtils implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling, so the creator's read order has
     * to match writeToParcel.
     */
    public static final Parcelable.Creator<VerifyCodeChannelArgs> CREATOR = new VerifyCodeChannelArgsCreator();

    public final String channelCode;
    public final String channelLabel;
    public final String channelHint;
    /**
     * Never null after construction, and unmodifiable, so callers cannot add or remove entries.
     */
    public final List<OwnedChannel> ownedChannels;
    /**
     * destination and maskedDestination are stored as given and may be null, unlike the three
     * channel strings.
     */
    public final String destination;
    public final String maskedDestination;
    public final int codeLength;
    public final List<Datapoint> limits;
    /**
     * A null value means no timeout; writeToParcel records this with a presence flag.
     */
    public final Double timeoutSeconds;

    public VerifyCodeChannelArgs(String channelCode, String channelLabel, String channelHint, List<OwnedChannel> ownedChannels, String destination, String maskedDestination, int codeLength, List<Datapoint> limits, Double timeoutSeconds) {
        super(0);
        // The parameters are reassigned in place, so the this. assignments below store the values
        // after null-defaulting; for example, a null channelHint is stored as an empty string.
        channelCode = channelCode == null ? "" : channelCode;
        channelLabel = channelLabel == null ? "" : channelLabel;
        channelHint = channelHint == null ? "" : channelHint;
        List<OwnedChannel> immutableOwnedChannels;
        // A null list maps to Collections.emptyList(). Otherwise a new ArrayList presized to the
        // input's size is passed with the iterator to ExceptionFormatter.addNext until hasNext()
        // is false, and the result is then wrapped as unmodifiable.
        if (ownedChannels == null) {
            immutableOwnedChannels = Collections.emptyList();
        } else {
            ArrayList<OwnedChannel> ownedChannelsCopy = new ArrayList<>(ownedChannels.size());
            Iterator<OwnedChannel> iterator = ownedChannels.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, ownedChannelsCopy);
            }
            immutableOwnedChannels = Collections.unmodifiableList(ownedChannelsCopy);
        }
        List<Datapoint> immutableLimits;
        // Same null handling as ownedChannels; writeToParcel relies on limits never being null
        // when it calls size().
        if (limits == null) {
            immutableLimits = Collections.emptyList();
        } else {
            ArrayList<Datapoint> limitsCopy = new ArrayList<>(limits.size());
            Iterator<Datapoint> iterator = limits.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, limitsCopy);
            }
            immutableLimits = Collections.unmodifiableList(limitsCopy);
        }
        this.channelCode = channelCode;
        this.channelLabel = channelLabel;
        this.channelHint = channelHint;
        this.ownedChannels = immutableOwnedChannels;
        this.destination = destination;
        this.maskedDestination = maskedDestination;
        this.codeLength = codeLength;
        this.limits = immutableLimits;
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * Value type for one owned channel, made of three strings that are each null-defaulted to
     * empty and parcelled through OwnedChannelCreator.
     */
    public static final class OwnedChannel extends MiscUtils implements Parcelable {
        public static final Parcelable.Creator<OwnedChannel> CREATOR = new OwnedChannelCreator();

        public final String channelCode;
        public final String channelLabel;
        public final String channelHint;

        public OwnedChannel(String channelCode, String channelLabel, String channelHint) {
            super(0);
            // channelCode is defaulted inline in its field assignment instead of by reassigning
            // the parameter, with the same result.
            channelLabel = channelLabel == null ? "" : channelLabel;
            channelHint = channelHint == null ? "" : channelHint;
            this.channelCode = channelCode == null ? "" : channelCode;
            this.channelLabel = channelLabel;
            this.channelHint = channelHint;
        }

        /**
         * Returning 0 signals that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof also rejects null, so equals(null) returns false.
            if (!(obj instanceof OwnedChannel)) return false;
            OwnedChannel that = (OwnedChannel) obj;
            return Objects.equals(this.channelCode, that.channelCode)
                    && Objects.equals(this.channelLabel, that.channelLabel)
                    && Objects.equals(this.channelHint, that.channelHint);
        }

        @Override
        public int hashCode() {
            // Starts from channelCode's hash times 31, folds in channelLabel through
            // Strings.mixHash, then adds channelHint's hash; it uses the same three fields as
            // equals, so equal channels hash alike.
            int result = Strings.mixHash(Objects.hashCode(this.channelCode) * 31, 31, this.channelLabel);
            return Objects.hashCode(this.channelHint) + result;
        }

        @Override
        public String toString() {
            Object[] components = new Object[]{this.channelCode, this.channelLabel, this.channelHint};
            // Splitting "a;b;c" gives three names that pair by index with the three components, so
            // both arrays must stay the same length.
            String[] componentNames = "a;b;c".length() > 0 ? "a;b;c".split(";") : new String[0];
            StringBuilder stringBuilder = new StringBuilder();
            Strings.appendClassName(OwnedChannel.class, stringBuilder, "[");
            for (int i = 0; i < componentNames.length; i++) {
                String fieldName = componentNames[i];
                Object fieldValue = components[i];
                stringBuilder.append(fieldName).append("=").append(fieldValue);
                // Skips the separator after the last pair so the output ends with the closing
                // bracket right after the final value.
                if (i == componentNames.length - 1) continue;
                stringBuilder.append(", ");
            }
            return stringBuilder.append("]").toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order code, label, hint must match the read order in
            // OwnedChannelCreator.createFromParcel.
            parcel.writeString(this.channelCode);
            parcel.writeString(this.channelLabel);
            parcel.writeString(this.channelHint);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VerifyCodeChannelArgs)) return false;
        VerifyCodeChannelArgs that = (VerifyCodeChannelArgs) obj;
        // Objects.equals boxes codeLength; the list fields compare element by element, so
        // ownedChannels relies on OwnedChannel.equals.
        return Objects.equals(this.codeLength, that.codeLength)
                && Objects.equals(this.channelCode, that.channelCode)
                && Objects.equals(this.channelLabel, that.channelLabel)
                && Objects.equals(this.channelHint, that.channelHint)
                && Objects.equals(this.ownedChannels, that.ownedChannels)
                && Objects.equals(this.destination, that.destination)
                && Objects.equals(this.maskedDestination, that.maskedDestination)
                && Objects.equals(this.limits, that.limits)
                && Objects.equals(this.timeoutSeconds, that.timeoutSeconds);
    }

    @Override
    public int hashCode() {
        // Hash chain starts from codeLength, then folds in the remaining components in order.
        int result = Strings.mixHash(this.codeLength * 31, 31, this.channelCode);
        result = Strings.mixHash(result, 31, this.channelLabel);
        result = Strings.mixHash(result, 31, this.channelHint);
        result = ExceptionFormatter.mixHash(result, 31, this.ownedChannels);
        result = Strings.mixHash(result, 31, this.destination);
        result = Strings.mixHash(result, 31, this.maskedDestination);
        result = ExceptionFormatter.mixHash(result, 31, this.limits);
        // timeoutSeconds is added last, and a null timeout contributes 0 through Objects.hashCode.
        return Objects.hashCode(this.timeoutSeconds) + result;
    }

    @Override
    public String toString() {
        Object[] components = new Object[]{this.channelCode, this.channelLabel, this.channelHint, this.ownedChannels, this.destination, this.maskedDestination, this.codeLength, this.limits, this.timeoutSeconds};
        // The nine names a through i pair by index with the nine components, so both arrays must
        // change together if a field is added.
        String[] componentNames = "a;b;c;d;e;f;g;h;i".length() > 0 ? "a;b;c;d;e;f;g;h;i".split(";") : new String[0];
        StringBuilder stringBuilder = new StringBuilder("VerifyCodeChannelArgs[");
        for (int i = 0; i < componentNames.length; i++) {
            String fieldName = componentNames[i];
            Object fieldValue = components[i];
            stringBuilder.append(fieldName).append("=").append(fieldValue);
            if (i == componentNames.length - 1) continue;
            stringBuilder.append(", ");
        }
        return stringBuilder.append("]").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.channelCode);
        parcel.writeString(this.channelLabel);
        parcel.writeString(this.channelHint);
        // writeTypedList stores the list size followed by each OwnedChannel's own writeToParcel
        // output, which createTypedArrayList reads back with OwnedChannel.CREATOR.
        parcel.writeTypedList(this.ownedChannels);
        parcel.writeString(this.destination);
        parcel.writeString(this.maskedDestination);
        parcel.writeInt(this.codeLength);
        // Limits are written by hand as a count followed by key/value pairs; for two limits the
        // parcel gets 2, key1, value1, key2, value2.
        parcel.writeInt(this.limits.size());
        for (Datapoint datapoint : this.limits) {
            parcel.writeString(datapoint.key);
            parcel.writeDouble(datapoint.value);
        }
        // Presence flag: a null timeout writes only 0, while 30.0 writes 1 and then 30.0, so the
        // reader knows whether a double follows.
        parcel.writeInt(this.timeoutSeconds == null ? 0 : 1);
        if (this.timeoutSeconds != null) {
            parcel.writeDouble(this.timeoutSeconds);
        }
    }
}
