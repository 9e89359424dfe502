// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its view tasks do nothing here.
package com.inmobi.media;

import android.view.View;
import android.view.ViewGroup;

public class C3 {
    public static void a(C3 c3, ViewGroup parent, Object view) {}
    public static void a(C3 c3, View view) {}
}
