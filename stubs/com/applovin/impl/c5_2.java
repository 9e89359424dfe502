// Stand-in for the AppLovin SDK: an internal named duration (R8 name c5_2).
package com.applovin.impl;

public class c5_2 {
    public final String a;
    public final long b;

    public c5_2(String name, long millis) {
        this.a = name;
        this.b = millis;
    }

    /** A named duration in milliseconds. */
    public static c5_2 a(String name, long millis) {
        return new c5_2(name, millis);
    }
}
