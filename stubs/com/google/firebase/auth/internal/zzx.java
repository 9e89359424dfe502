// Stand-in for Firebase Auth's internal additional-user-info (zzx): c is the provider profile.
package com.google.firebase.auth.internal;

import java.util.Map;

public class zzx {
    public Map<String, Object> c;

    public zzx(Map<String, Object> profile) {
        this.c = profile;
    }
}
