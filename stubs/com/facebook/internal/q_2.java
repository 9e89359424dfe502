// Stand-in for a Facebook SDK internal (R8 name): the stand-in SDK fetches and runs nothing.
package com.facebook.internal;

public class q_2 {
    /** Whether feature is enabled: no feature is, without the SDK. */
    public static boolean b(o_2 feature) {
        return false;
    }
}
