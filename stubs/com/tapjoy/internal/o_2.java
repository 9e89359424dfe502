// Stand-in for the Tapjoy SDK: its callback trampoline (R8 name o): runs the task, then the callback.
package com.tapjoy.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class o_2 {
    public static void a(Function0 callback, Function1 task) {
        if (task != null) {
            task.invoke(callback);
        } else if (callback != null) {
            callback.invoke();
        }
    }
}
