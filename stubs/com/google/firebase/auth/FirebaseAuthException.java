// Stand-in for Firebase Auth: an auth failure with its error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    /** The error code; callers read it under its R8 name {@code a}. */
    public final String a;

    public FirebaseAuthException(String code, String message) {
        super(message);
        this.a = code;
    }

    public String getErrorCode() { return a; }
}
