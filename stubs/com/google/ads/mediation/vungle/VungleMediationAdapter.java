// Stand-in for the AdMob Liftoff/Vungle mediation adapter: only its log tag is used.
package com.google.ads.mediation.vungle;

public class VungleMediationAdapter {
    public static final String TAG = "VungleMediationAdapter";
}
