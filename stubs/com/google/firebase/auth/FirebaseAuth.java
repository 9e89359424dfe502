// Stand-in for Firebase Auth: no one is signed in and every sign-in fails (no network identity service here).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** The current user; callers read it under its R8 name {@code f}. Always null here. */
    public FirebaseUser f;
    /** The Firebase app this auth belongs to (R8 name {@code a}). */
    public app.support2.AuthInstances a = new app.support2.AuthInstances(null, "[DEFAULT]");
    /** The backend client (R8 name {@code e}); no backend answers here. */
    public com.google.android.gms.internal.firebase_auth_api.zzaak e = new com.google.android.gms.internal.firebase_auth_api.zzaak();
    /** The tenant id as the backend calls read it (R8 name {@code i}). */
    public String i_3;
    /** The provider sign-in state (R8 name {@code o}). */
    public final com.google.firebase.auth.internal.zzcb o = new com.google.firebase.auth.internal.zzcb();
    private String tenantId;

    private FirebaseAuth() {}

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() { return f; }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseAuthException("ERROR_INTERNAL_ERROR",
                "An internal error has occurred. [ sign-in is not available on this device ]"));
    }

    /** signInWithCredential under its R8 name. */
    public Task<AuthResult> b(AuthCredential credential) { return signInWithCredential(credential); }

    public void signOut() { f = null; }

    /** signOut under its R8 name. */
    public void c() { signOut(); }

    public String getTenantId() { return tenantId; }
    public void setTenantId(String tenantId) { this.tenantId = tenantId; }

    /** getTenantId under its R8 name. */
    public String a() { return tenantId; }

    /** getInstance(FirebaseApp) under the app's R8 name for FirebaseApp; one auth per app here too. */
    public static FirebaseAuth getInstance(xh.g_2 app) {
        return getInstance();
    }

    /** The user's ID token (R8 name d); no Firebase backend answers here, so it always fails. */
    public com.google.android.gms.tasks.Task<Object> d(FirebaseUser user) {
        return com.google.android.gms.tasks.Tasks.forException(
                new FirebaseAuthException("ERROR_INTERNAL_ERROR", "Firebase Auth is not available"));
    }
}
