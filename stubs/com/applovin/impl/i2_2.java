// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class i2_2 {
    public static void a(Object handler, Object name, Object request, Object json) {}
    public static void b(Object handler, Object request, Object list) {}
}
