// Stand-in for Firebase Auth's internal user info entry (zzt): e is the e-mail.
package com.google.firebase.auth.internal;

public class zzt {
    public String e;

    public zzt(String email) {
        this.e = email;
    }
}
