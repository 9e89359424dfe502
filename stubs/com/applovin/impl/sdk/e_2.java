// Stand-in for an AppLovin SDK internal (R8 name, an event listener owner): the stand-in ad SDK serves no ads, so events are dropped.
package com.applovin.impl.sdk;

public class e_2 {
    public static void d(e_2 owner, d_2.a_2 event) {}
}
