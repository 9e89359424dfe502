// Stand-in for the InMobi ads SDK: an internal ad unit under its published obfuscated name; with no
// ad served its tasks do nothing.
package com.inmobi.media;

public class l1_2 {
    public static void a(l1_2 unit, pi_2 adUnit) {
    }

    public static void a(l1_2 unit, xk_2 result) {
    }

    public static void a(l1_2 unit, Object onSuccess, Object onFailure) {
    }

    public static void a(l1_2 unit, pi_2 adUnit, String value) {
    }
}
