// Stand-in for the Pollfish survey SDK: an internal type under its published obfuscated name; it
// delivers its result to the callback.
package com.pollfish.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class o5_2 {
    public static void b(Function1<Object, Unit> callback, l4_2 result) {
        callback.invoke(result);
    }
}
