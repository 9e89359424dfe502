// Stand-in for the Vungle (Liftoff) ads SDK: an internal click handler under its published obfuscated
// name; with no ad shown, a click does nothing.
package com.vungle.ads.internal.ui.view;

import android.view.View;

import com.vungle.ads.internal.o1_2;

public class k_2 {
    public static void a(o1_2 target, View view) {
    }
}
