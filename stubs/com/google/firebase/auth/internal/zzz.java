// Stand-in for Firebase Auth's internal sign-in result (zzz): a is the user, b the additional info.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public class zzz implements AuthResult {
    public zzaf a;
    public zzx b;

    public zzz(zzaf user, zzx info) {
        this.a = user;
        this.b = info;
    }

    @Override
    public FirebaseUser getUser() { return a; }
}
