// Stand-in for an AppLovin SDK internal (R8 name q_2): a batch ad request step; the stand-in ad SDK serves no ads, so its result handler does nothing.
package com.applovin.impl;

import com.applovin.impl.sdk.l_2;

import java.util.List;

public class q_2 {
    public static void a(q_2 step, List ads, l_2 sdk, n2_2 source, v2_2 result) {
    }
}
