// Stand-in for Firebase Auth's internal client-version holder (firebase_auth_api zzafc).
package com.google.android.gms.internal.firebase_auth_api;

public final class zzafc {
    private static final zzafc INSTANCE = new zzafc();

    private zzafc() {}

    /** The shared instance. */
    public static zzafc zza() { return INSTANCE; }

    /** The client version string sent with sign-in requests. */
    public String zzb() { return "Android/Fallback/X22000000/FirebaseCore-Android"; }
}
