// Stand-in for the Pollfish survey SDK: an internal type under its published obfuscated name; its
// check task does nothing here.
package com.pollfish.internal;

import kotlin.jvm.functions.Function0;

public class n2_2 {
    public static void a(n2_2 target, Function0<Boolean> check) {
    }

    /** A click on its view; nothing is shown here, so it does nothing. */
    public static void a(n2_2 target, android.view.View view) {
    }
}
