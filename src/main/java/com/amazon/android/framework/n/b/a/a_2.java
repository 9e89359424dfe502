/*
 * Subclass of b with every part null, so its message is "null: null: null".
 */
package com.amazon.android.framework.n.b.a;

public class a_2 extends com.amazon.android.framework.c.b {

    protected a_2() {
        super(null, null, null);
    }
}
