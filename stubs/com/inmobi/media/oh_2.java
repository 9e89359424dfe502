// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its
// scroll task does nothing here.
package com.inmobi.media;

import android.widget.ScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class oh_2 {
    public static void a(Function1<ScrollView, Unit> action, nh_2 state) {
    }
}
