// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its view task does nothing here.
package com.inmobi.media;

import android.widget.ImageView;

public class Kj {
    public static void a(Nj model, ImageView view, Object size) {}
}
