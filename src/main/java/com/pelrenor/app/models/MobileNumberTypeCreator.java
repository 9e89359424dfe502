/*
 * Parcelable creator that rebuilds a MobileNumber.Type from the constant name stored in a Parcel.
 */
package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class MobileNumberTypeCreator implements Parcelable.Creator {

    @Override /* from class Creator */
    public final Object createFromParcel(Parcel parcel) {
        // valueOf throws if the parcel holds null or a name that matches no constant.
        return MobileNumber.Type.valueOf(parcel.readString());
    }

    @Override /* from class Creator */
    public final Object[] newArray(int i) {
        return new MobileNumber.Type[i];
    }
}
