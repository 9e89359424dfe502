// Stand-in for the Vungle ads SDK: an internal image callback under its published obfuscated name; no image is ever delivered here.
package com.vungle.ads.internal.util;

import android.graphics.Bitmap;

public class j_2 {
    public static void a(Object callback, Bitmap bitmap, int result) {}
}
