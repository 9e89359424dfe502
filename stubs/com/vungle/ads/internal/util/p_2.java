// Stand-in for a Vungle ads SDK internal helper (R8 name p_2): the stand-in SDK loads nothing, so a lookup never calls back.
package com.vungle.ads.internal.util;

public final class p_2 {
    private p_2() {
    }

    /** Looks up key and hands the result to callback; nothing is stored here. */
    public static void a(String key, Object callback) {
    }
}
