// Stand-in for an AppLovin SDK internal (R8 name i8): orders ad-unit entries by priority.
package com.applovin.impl;

public final class i8 {
    private i8() {
    }

    public static int b(j8_2 a, j8_2 b) {
        return Integer.compare(a.priority, b.priority);
    }
}
