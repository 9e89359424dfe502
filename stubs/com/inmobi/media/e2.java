// Stand-in for an InMobi SDK internal (R8 name e2): the stand-in ad SDK serves no ads, so its step does nothing.
package com.inmobi.media;

public class e2 {
    public static void a(e2 target, int argument) {
    }
}
