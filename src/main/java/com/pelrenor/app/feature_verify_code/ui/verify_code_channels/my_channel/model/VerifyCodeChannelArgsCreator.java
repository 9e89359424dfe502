/*
 * Rebuilds VerifyCodeChannelArgs from a Parcel by reading each field in exactly the order
 * VerifyCodeChannelArgs.writeToParcel writes it. It then passes the values to the constructor,
 * which applies the null defaults again and makes the lists unmodifiable.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.finance.Datapoint;

import java.util.ArrayList;
import java.util.List;

public final class VerifyCodeChannelArgsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        String channelCode = parcel.readString();
        String channelLabel = parcel.readString();
        String channelHint = parcel.readString();
        // Reads the size-prefixed list written by writeTypedList and builds each element through
        // OwnedChannelCreator.
        List<VerifyCodeChannelArgs.OwnedChannel> ownedChannels = parcel.createTypedArrayList(VerifyCodeChannelArgs.OwnedChannel.CREATOR);
        String destination = parcel.readString();
        String maskedDestination = parcel.readString();
        int codeLength = parcel.readInt();
        int limitsCount = parcel.readInt();
        // A negative count is clamped to 0, so no limits are read and the ArrayList capacity stays
        // valid; for example, -1 gives an empty list.
        int limitsSize = Math.max(0, limitsCount);
        List<Datapoint> limits = new ArrayList<Datapoint>(limitsSize);
        for (int i = 0; i < limitsSize; ++i) {
            Datapoint datapoint = new Datapoint(parcel.readString(), parcel.readDouble());
            limits.add(datapoint);
        }
        // Any nonzero flag means a double follows; a flag of 0 leaves the timeout null and reads
        // nothing more.
        boolean hasTimeout = parcel.readInt() != 0;
        Double timeoutSeconds = hasTimeout ? Double.valueOf(parcel.readDouble()) : null;
        return new VerifyCodeChannelArgs(channelCode, channelLabel, channelHint, ownedChannels, destination, maskedDestination, codeLength, limits, timeoutSeconds);
    }

    @Override
    public Object[] newArray(int size) {
        return new VerifyCodeChannelArgs[size];
    }
}
