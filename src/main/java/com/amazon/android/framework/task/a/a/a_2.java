/*
 * Subclass of b whose message becomes "AUTH_TOKEN_VERIFICATION_FAILURE: null: null".
 */
package com.amazon.android.framework.task.a.a;

public class a_2 extends com.amazon.android.framework.c.b {

    public a_2() {
        super("AUTH_TOKEN_VERIFICATION_FAILURE", null, null);
    }

}
