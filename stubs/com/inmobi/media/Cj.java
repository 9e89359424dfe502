// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its image task does nothing here.
package com.inmobi.media;

import android.graphics.Bitmap;

public class Cj {
    public static void a(Tj target, Bitmap bitmap) {}
}
