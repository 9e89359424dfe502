// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class q7_2 {
    public static void b(com.applovin.impl.sdk.l_2 sdk, String value, com.applovin.impl.sdk.ad.b ad) {}
}
