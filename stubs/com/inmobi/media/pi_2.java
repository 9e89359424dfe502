// Stand-in for the InMobi ads SDK: an internal ad unit under its published obfuscated name; with no ad served its tasks do nothing.
package com.inmobi.media;

public class pi_2 {
    public static void a(pi_2 unit, Boolean flag) {}
    public static void d(pi_2 unit, String value) {}
}
