// Stand-in for the Facebook SDK's access token manager (R8 name f_2): holds the current token; sign-in never completes here, so it stays null.
package com.facebook;

public final class f_2 {
    public static final f_2 f = new f_2();

    /** The current access token. */
    public AccessToken c;

    public f_2 k() {
        return this;
    }

    /** Replaces the current token; save would persist it. */
    public void c(AccessToken token, boolean save) {
        this.c = token;
    }
}
