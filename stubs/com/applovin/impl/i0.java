// Stand-in for an AppLovin SDK internal (R8 name i0): the stand-in ad SDK serves no ads, so this step does nothing.
package com.applovin.impl;

public class i0 {
    public static void a(i0 owner, boolean success, Runnable next) {
    }
}
