// Stand-in for a play-services-base internal (zab; the library is not served): telemetry data to log.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zab implements Parcelable {
    public int code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
