// Stand-in for Google Play services measurement's internal consent-type enum (R8 name zzjk).
package com.google.android.gms.measurement.internal;

public enum zzjk {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
