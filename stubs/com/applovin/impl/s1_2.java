// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class s1_2 {
    public static void e(Object logger, Object tag, Object message, Object error) {}

    public void c() {}

    public void d() {}
}
