// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so this step does nothing.
package com.applovin.impl;

public class f1_2 {
    public static void a(f1_2 ad, Object view, Object container, Object observer, a9_2 listener) {}
}
