// Stand-in for the Pollfish survey SDK: an internal view under its published obfuscated name; its
// layout task does nothing here (no survey is shown).
package com.pollfish.internal;

import android.widget.RelativeLayout;

public class c3_2 {
    public static void a(RelativeLayout layout, c3_2 view) {
    }
}
