package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel creator of MobileNumber.Type: the constant is written by name. */
public final class NumberTypeCreator implements Parcelable.Creator<MobileNumber.Type> {
    @Override
    public MobileNumber.Type createFromParcel(Parcel source) {
        return MobileNumber.Type.valueOf(source.readString());
    }

    @Override
    public MobileNumber.Type[] newArray(int size) {
        return new MobileNumber.Type[size];
    }
}
