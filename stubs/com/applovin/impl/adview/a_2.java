// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl.adview;

public class a_2 {
    public static void n(Object view, Object first, Object second) {}
    public static void q(Object view, Object argument) {}
}
