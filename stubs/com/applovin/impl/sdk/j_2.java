// Stand-in for an AppLovin SDK internal (R8 name j_2): the stand-in ad SDK serves no ads, so its step does nothing.
package com.applovin.impl.sdk;

public class j_2 {
    public static void b(a_2 target, int argument) {
    }

    public static class a_2 {
    }
}
