// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class k4_2 {
    public static void f(k4_2 unit, android.view.View view, java.util.List<?> items) {}

    public static void a(k4_2 unit, String value, Runnable next) {}
}
