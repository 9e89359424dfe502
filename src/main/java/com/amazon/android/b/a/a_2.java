/*
 * Subclass of b built with null parts, so toString yields just "null: null: null".
 */
package com.amazon.android.b.a;

import com.amazon.android.framework.c.b;

public class a_2 extends b {

    protected a_2() {
        super(null, null, null);
    }

    @Override
    public final String toString() {
        // returns the message
        return getMessage();
    }
}
