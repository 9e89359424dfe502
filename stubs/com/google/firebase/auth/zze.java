// Stand-in for Firebase Auth's default OAuth credential (zze, R8 name), built from a verify-assertion request.
package com.google.firebase.auth;

public class zze extends AuthCredential {
    public final Object request;

    public zze(Object request) {
        this.request = request;
    }

    public static zze A(Object request) {
        return new zze(request);
    }

    @Override
    public String getProvider() {
        return "oauth";
    }

    @Override
    public String getSignInMethod() {
        return "oauth";
    }
}
