/*
 * Rebuilds a VerifyCodeChannelArgs.OwnedChannel from a Parcel by reading its three strings in the
 * order OwnedChannel.writeToParcel writes them: code, label, hint.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class OwnedChannelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        // A null string read here is turned into an empty string by the OwnedChannel constructor.
        String channelCode = parcel.readString();
        String channelLabel = parcel.readString();
        String channelHint = parcel.readString();
        return new VerifyCodeChannelArgs.OwnedChannel(channelCode, channelLabel, channelHint);
    }

    @Override
    public Object[] newArray(int size) {
        return new VerifyCodeChannelArgs.OwnedChannel[size];
    }
}
