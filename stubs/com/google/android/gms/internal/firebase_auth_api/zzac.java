// Stand-in for the Firebase Auth string check zzac: zzc tells a null or empty string.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzac {
    private zzac() {
    }

    public static boolean zzc(String value) {
        return value == null || value.isEmpty();
    }
}
