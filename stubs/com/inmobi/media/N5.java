// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its tasks do nothing here.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

import java.util.Map;

public class N5 {
    public static void a(int value, Context context) {}
    public static void b(WindowInsets insets, Context context) {}
    public static void a(Map<?, ?> values, Context context) {}
}
