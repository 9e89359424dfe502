// Stand-in for the Vungle ads SDK: an internal image loader under its published obfuscated name; it delivers nothing here.
package com.vungle.ads.internal.util;

import android.graphics.Bitmap;

public class i_2 {
    public static void a(j_2 callback, Bitmap bitmap, int code) {}
}
