// Stand-in for the ironSource mediation SDK: a native ad (never filled); its result deliveries (R8 names) have no listener to reach.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    public static void b(LevelPlayNativeAd ad, AdapterNativeAdData data, AdapterNativeAdViewBinder binder, AdInfo info) {}
    public static void c(LevelPlayNativeAd ad) {}
    public static void d(LevelPlayNativeAd ad, AdInfo info) {}
    public static void e(LevelPlayNativeAd ad, IronSourceError error) {}
    public static void f(LevelPlayNativeAd ad, AdInfo info) {}
}
