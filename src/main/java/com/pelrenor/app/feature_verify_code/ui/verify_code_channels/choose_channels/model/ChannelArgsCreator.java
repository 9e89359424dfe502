/*
 * Rebuilds a ChannelArgs from a parcel by reading three strings in the order channelType, label,
 * value, which matches ChannelArgs.writeToParcel; newArray backs typed array creation.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChannelArgsCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel source) {
        return new PurchaseResultArgs.ChannelArgs(source.readString(), source.readString(), source.readString());
    }

    @Override 
    public final Object[] newArray(int size) {
        return new PurchaseResultArgs.ChannelArgs[size];
    }
}
