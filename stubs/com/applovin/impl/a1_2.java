// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class a1_2 {
    public static void b(a1_2 unit, w0_2 ad, android.app.Activity activity) {}
}
