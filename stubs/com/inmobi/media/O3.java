// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its click task does nothing here.
package com.inmobi.media;

import android.view.View;

public class O3 {
    public static void a(O3 target, View view) {}
}
