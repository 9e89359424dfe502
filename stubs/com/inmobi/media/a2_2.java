// Stand-in for the InMobi ads SDK: an internal loader under its published obfuscated name; with no ad served its tasks do nothing.
package com.inmobi.media;

public class a2_2 {
    public static void a(a2_2 loader, pi_2 unit, int code) {}
}
