// Stand-in for ironSource's ad unit enum (IronSource.AD_UNIT, R8 name y_2): the kinds of ad an app starts the SDK for.
package com.ironsource.mediationsdk;

public enum y_2 {
    REWARDED_VIDEO,
    INTERSTITIAL,
    OFFERWALL,
    BANNER
}
