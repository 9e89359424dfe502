/*
 * Rebuilds a PurchaseResultArgs from a parcel by reading the channel list with
 * ChannelArgs.CREATOR, then the title, amount and subtitle in the order writeToParcel wrote them.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PurchaseResultArgsCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel source) {
        return new PurchaseResultArgs(source.createTypedArrayList(PurchaseResultArgs.ChannelArgs.CREATOR), source.readString(), source.readDouble(), source.readString());
    }

    @Override 
    public final Object[] newArray(int size) {
        return new PurchaseResultArgs[size];
    }
}
