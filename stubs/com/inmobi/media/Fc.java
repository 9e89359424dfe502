// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its task does nothing here.
package com.inmobi.media;

public class Fc {
    public static void a(J2 owner, Fc target) {}
}
