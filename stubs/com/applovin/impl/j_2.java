// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class j_2 {
    public static void a(Object handler, Object entry, Object first, Object second) {}

    public static class b {
    }
}
