// Stand-in for a Facebook SDK app-events helper bucket (R8 name m_2): a result handler and its
// busy flag; the stand-in SDK handles nothing.
package com.facebook.appevents;

public final class m_2 {
    /** Set while a result is being handled. */
    public static volatile boolean a;

    private m_2() {
    }

    /** Handles a result (nothing to do in the stand-in). */
    public static void a(Object result) {
    }
}
