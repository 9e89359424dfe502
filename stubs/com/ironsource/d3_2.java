// Stand-in for the ironSource mediation SDK: an internal event type under its published obfuscated name; nothing is reported here.
package com.ironsource;

public class d3_2 {
    public static class c_2 {
    }
}
