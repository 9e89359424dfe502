// Stand-in for the AppLovin SDK: places native ads in a list (none here); its SDK-internal tasks (R8 names) do nothing.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;

public class MaxAdPlacer {
    public static void a(MaxAdPlacer placer, Object argument) {}
    public static void b(MaxAdPlacer placer, int position, Collection<?> positions) {}
}
