// Stand-in for Firebase Auth's internal user (zzaf): b is its default user info, c the Firebase app name.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

public class zzaf extends FirebaseUser {
    public zzt b;
    public String c;
    private final String uid;

    public zzaf(String uid, zzt info, String appName) {
        this.uid = uid;
        this.b = info;
        this.c = appName;
    }

    @Override
    public String getUid() { return uid; }

    @Override
    public String getEmail() { return b == null ? null : b.e; }

    @Override
    public String getDisplayName() { return null; }
}
