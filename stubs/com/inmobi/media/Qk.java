// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its start-up task does nothing here.
package com.inmobi.media;

public class Qk {
    public static void d() {}
}
