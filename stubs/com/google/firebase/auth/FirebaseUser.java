// Stand-in for Firebase Auth: a signed-in user (the stand-in never signs anyone in).
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
    public abstract String getEmail();
    public abstract String getDisplayName();
}
