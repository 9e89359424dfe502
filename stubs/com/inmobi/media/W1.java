// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its view task does nothing here.
package com.inmobi.media;

import android.widget.RelativeLayout;

public class W1 {
    public static void a(W1 target, RelativeLayout layout) {}
}
