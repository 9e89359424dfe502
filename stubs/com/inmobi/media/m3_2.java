// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its task
// does nothing here.
package com.inmobi.media;

public class m3_2 {
    public static void a(V2 target, m3_2 value) {
    }
}
