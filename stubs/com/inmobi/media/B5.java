// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its start-up tasks do nothing here.
package com.inmobi.media;

public class B5 {
    public static void N() {}
    public static void H() {}
    public static void F() {}
    public static void J() {}
    public static void P() {}
    public static void L() {}
}
