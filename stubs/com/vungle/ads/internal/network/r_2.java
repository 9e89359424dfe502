// Stand-in for a Vungle SDK network internal (R8 name r_2): the stand-in SDK sends no requests, so the step does nothing.
package com.vungle.ads.internal.network;

public class r_2 {
    public static void a(r_2 client, q_2 request, String url, boolean retry) {
    }
}
