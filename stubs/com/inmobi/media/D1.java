// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its task does nothing here.
package com.inmobi.media;

import android.content.Context;

public class D1 {
    public static void a(Context context, D1 target) {}
}
