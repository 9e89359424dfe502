// Stand-in for an AdColony SDK utility (R8 name): the wall-clock time.
package com.adcolony.sdk;

public final class y_2 {
    private y_2() {}

    /** Current wall-clock time in milliseconds. */
    public static long c() { return System.currentTimeMillis(); }
}
