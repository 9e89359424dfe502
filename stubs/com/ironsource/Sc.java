// Stand-in for the ironSource mediation SDK: an internal type under its published obfuscated name; only passed around here.
package com.ironsource;

public class Sc {}
