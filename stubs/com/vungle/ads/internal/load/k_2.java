// Stand-in for a Vungle SDK internal (R8 name): the stand-in ad SDK loads and downloads nothing, so this step does nothing.
package com.vungle.ads.internal.load;

public class k_2 {
    public static void a(l_2 loader, com.vungle.ads.internal.model.j3_2 payload, com.vungle.ads.internal.network.o_2 response) {
    }

    /** The load failed with error; nothing is loading here, so there is nothing to report. */
    public static void a(l_2 loader, Throwable error) {
    }
}
