// Stand-in for the Pollfish survey SDK: an internal survey-view type under its published obfuscated
// name; no survey is ever shown, so a click on it does nothing.
package com.pollfish.internal;

import android.view.View;

public class k3_2 {
    public static void a(k3_2 target, View view) {
    }
}
