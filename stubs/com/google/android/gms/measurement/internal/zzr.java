// Stand-in for Google Play services measurement's app metadata parcel (R8 name zzr).
package com.google.android.gms.measurement.internal;

public class zzr {
}
