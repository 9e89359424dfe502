// Stand-in for Firebase Auth's internal status-to-exception mapper (firebase_auth_api zzaen).
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuthException;

public final class zzaen {
    private zzaen() {}

    /** Turns a failed Status into the auth exception the task fails with; the code is the status code. */
    public static Exception zza(Status status) {
        String message = status.getStatusMessage();
        return new FirebaseAuthException("ERROR_" + status.getStatusCode(),
                message != null ? message : "An internal error has occurred. [ " + status.getStatusCode() + " ]");
    }
}
