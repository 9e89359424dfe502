// Stand-in for the Vungle (Liftoff) ads SDK: an internal ad-view type under its published obfuscated
// name; with no ad shown, a click on it does nothing.
package com.vungle.ads.internal.ui.view;

import android.view.View;

public class m_2 {
    public static void a(m_2 target, View view) {
    }
}
