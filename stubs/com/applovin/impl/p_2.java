// Stand-in for an AppLovin SDK internal (R8 name p_2): an ad request step; the stand-in ad SDK serves no ads, so its result handler does nothing.
package com.applovin.impl;

import com.applovin.impl.sdk.l_2;

public class p_2 {
    public static void a(p_2 step, l_2 sdk, n_2 ad, n2_2 source, v2_2 result) {
    }
}
