// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl.mediation.ads;

public class a_2 {
    public static void b(String adUnitId, String placement, com.applovin.mediation.MaxAdFormat format, String type,
            com.applovin.impl.sdk.l_2 logger, String message) {
    }

    public static class a_3 {
    }
}
