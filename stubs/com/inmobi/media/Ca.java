// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its tasks do nothing here.
package com.inmobi.media;

public class Ca {
    public static void a(Object owner, Ca ca, String value) {}
    public static void a(Ca ca, Object argument) {}
}
