// Stand-in for the ironSource mediation SDK: an internal adapter type under its published obfuscated name; its error delivery does nothing here.
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public class B {
    public static void j(B adapter, AdapterErrorType type, int code, String message) {}
}
