// Stand-in for the InMobi ads SDK: an internal ad container under its published obfuscated name; with no ad served its tasks do nothing.
package com.inmobi.media;

import android.content.Context;

public class qa_2 {
    public static void a(pi_2 unit, qa_2 container, int code) {}
    public static void a(qa_2 container, Object unit, Context context) {}
    public static void a(qa_2 container, Object event) {}
}
