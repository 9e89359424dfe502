// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so this step does nothing.
package com.applovin.impl;

public class l6_2 {
    public static void e(l6_2 ad, String adUnitId, c3_2 format, Object activity, Object listener) {}
}
