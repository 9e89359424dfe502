// Stand-in for the ironSource mediation SDK: an internal type under its published obfuscated name; only its listener type is named here.
package com.ironsource;

public class V0 {
    public interface a_2 {}
}
