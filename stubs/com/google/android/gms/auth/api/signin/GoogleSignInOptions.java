// Stand-in for Google Sign-In (play-services-auth): sign-in options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, false);
    /** DEFAULT_SIGN_IN under its R8 name. */
    public static final GoogleSignInOptions k = DEFAULT_SIGN_IN;
    /** The e-mail scope (R8 name l). */
    public static final com.google.android.gms.common.api.Scope l = new com.google.android.gms.common.api.Scope("email");

    private final String serverClientId;
    private final boolean idTokenRequested;
    private final boolean emailRequested;

    private GoogleSignInOptions(String serverClientId, boolean idToken, boolean email) {
        this.serverClientId = serverClientId;
        this.idTokenRequested = idToken;
        this.emailRequested = email;
    }

    public String getServerClientId() { return serverClientId; }
    public boolean isIdTokenRequested() { return idTokenRequested; }
    public boolean isEmailRequested() { return emailRequested; }

    public static final class Builder {
        private String serverClientId;
        private boolean idToken;
        private boolean email;
        /** Requested scopes, id-token flag and server client id, as the app sets them by R8 name. */
        public final java.util.Set<Object> a = new java.util.HashSet<>();
        public boolean d;
        public String e;

        public Builder() {}

        public Builder(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
            this.idToken = options.idTokenRequested;
            this.email = options.emailRequested;
        }

        public Builder requestIdToken(String serverClientId) {
            if (this.serverClientId != null && !this.serverClientId.equals(serverClientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            this.serverClientId = serverClientId;
            this.idToken = true;
            return this;
        }

        public Builder requestEmail() { this.email = true; return this; }
        public Builder requestProfile() { return this; }
        public Builder requestId() { return this; }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(serverClientId, idToken, email); }

        /** build() under its R8 name, taking the fields the app set directly. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(e != null ? e : serverClientId, d || idToken, email || a.contains(l));
        }
    }
}
