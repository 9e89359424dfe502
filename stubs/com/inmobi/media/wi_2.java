// Stand-in for an InMobi SDK internal (R8 name wi_2): the stand-in ad SDK serves no ads, so this step does nothing.
package com.inmobi.media;

public class wi_2 {
    public static void a(xi_2 owner, Qi ad, boolean success) {
    }
}
