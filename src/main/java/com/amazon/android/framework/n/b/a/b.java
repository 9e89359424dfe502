/*
 * Subclass of b built from three nulls, so its message reads "null: null: null".
 */
package com.amazon.android.framework.n.b.a;

public class b extends com.amazon.android.framework.c.b {

    protected b() {
        super(null, null, null);
    }
}
