/*
 * Subclass of b whose message becomes "SIGNED_TOKEN_VERIFICATION_FAILURE: null: null".
 */
package com.amazon.android.framework.n.b.a;

public class c_2 extends com.amazon.android.framework.c.b {

    public c_2() {
        super("SIGNED_TOKEN_VERIFICATION_FAILURE", null, null);
    }

}
