/*
 * Subclass of b whose message becomes "COMMAND_SERVICE_NOT_INSTALLED: null: null".
 */
package com.amazon.android.framework.task.a.a;

public class c_2 extends com.amazon.android.framework.c.b {

    public c_2() {
        super("COMMAND_SERVICE_NOT_INSTALLED", null, null);
    }
}
