// Stand-in for the Vungle SDK's internal ad object (R8 name v2_2): no ad ever loads here, so its
// scheduled load check (a) always marks the load failed.
package com.vungle.ads.internal;

public class v2_2 {
    public boolean loadFailed;

    public static void a(v2_2 ad) {
        ad.loadFailed = true;
    }

    /** Loads an ad for the placement; none ever loads, so the load is marked failed. */
    public static void a(v2_2 ad, Object context, Object placement, Object callback) {
        ad.loadFailed = true;
    }
}
