// Stand-in for Firebase Auth: a Google sign-in credential.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    private final String idToken;
    private final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public String getIdToken() { return idToken; }
    public String getAccessToken() { return accessToken; }
    @Override public String getProvider() { return "google.com"; }
    @Override public String getSignInMethod() { return "google.com"; }
}
