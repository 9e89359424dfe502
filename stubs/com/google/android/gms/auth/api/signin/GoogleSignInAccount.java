// Stand-in for Google Sign-In (play-services-auth): a signed-in Google account (the stand-in never yields one).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    /** The id token and e-mail under their R8 names. */
    public final String b;
    public final String c;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.b = idToken;
        this.c = email;
    }

    public String getId() { return id; }
    public String getIdToken() { return idToken; }
    public String getEmail() { return email; }
    public String getDisplayName() { return displayName; }
}
