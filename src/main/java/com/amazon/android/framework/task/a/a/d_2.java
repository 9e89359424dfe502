/*
 * Its protected constructor limits creation to subclasses and this package, and the message is
 * "null: null: null".
 */
package com.amazon.android.framework.task.a.a;

public class d_2 extends com.amazon.android.framework.c.b {

    protected d_2() {
        super(null, null, null);
    }
}
