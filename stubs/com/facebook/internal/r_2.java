// Stand-in for the Facebook SDK's gatekeeper lookup (R8 name com.facebook.internal.r_2): no gatekeepers are fetched here.
package com.facebook.internal;

public final class r_2 {
    private r_2() {
    }

    /** The gatekeeper named name for the app; with none fetched, the default. */
    public static boolean b(String name, String applicationId, boolean defaultValue) {
        return defaultValue;
    }
}
