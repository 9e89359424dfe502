// Stand-in for the AppLovin mediation adapter's internal ad-load step (R8 name e_2): a() starts loading the ad.
package com.google.ads.mediation.applovin;

public interface e_2 {
    void a();
}
