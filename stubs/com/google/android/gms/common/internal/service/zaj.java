// Stand-in for a play-services-base internal (zaj; the library is not served): the telemetry service; nothing is sent.
package com.google.android.gms.common.internal.service;

import android.os.Parcel;

public class zaj {
    public Parcel zaa() {
        return Parcel.obtain();
    }

    public void zad(int code, Parcel data) {
        data.recycle();
    }
}
