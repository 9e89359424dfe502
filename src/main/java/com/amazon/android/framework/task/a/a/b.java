/*
 * Subclass of b whose message becomes "COMMAND_SERVICE_BIND_FAILURE: null: null".
 */
package com.amazon.android.framework.task.a.a;

public class b extends com.amazon.android.framework.c.b {

    public b() {
        super("COMMAND_SERVICE_BIND_FAILURE", null, null);
    }
}
