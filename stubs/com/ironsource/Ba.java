// Stand-in for the ironSource mediation SDK: an internal type under its published obfuscated name; its task does nothing here.
package com.ironsource;

public class Ba {
    public static void c(Ba target, J2 data, Object event, Long timestamp) {}
}
