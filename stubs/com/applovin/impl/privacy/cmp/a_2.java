// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl.privacy.cmp;

public class a_2 {
    public static void b(Object flow, Object activity, Object listener) {}
    public static void c(Object flow, Object listener, Object formError) {}
    public static void c(Object flow, Object listener, Object formError, Object loadError) {}
    public static void f(Object handler, Object listener, Object flow, Object formError) {}

    public static class a_3 {
    }
}
