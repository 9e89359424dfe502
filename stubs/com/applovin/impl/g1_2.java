// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class g1_2 {
    public static void a(Object handler, Object ads, Object callback) {}
    public static void b(Object handler, Object extra, Object callback) {}
    public static void c(Object handler, Object nativeAd, Object activity, Object uri) {}
    public static void d(Object handler, Object adView, Object activity, Object uri) {}
}
