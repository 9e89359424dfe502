// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class r2_2 {
    public static void c(Object view, Object activity, Object observer, Object container) {}
    public static void f(r2_2 presenter, Object lifecycle, Object ad, Object container, Object activity) {}
}
