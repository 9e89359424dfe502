// Stand-in for the ironSource mediation SDK: an internal type under its published obfuscated name; its task does nothing here.
package com.ironsource;

public class Ea {
    public static void e(Ea target, Object event, long elapsed) {}
}
