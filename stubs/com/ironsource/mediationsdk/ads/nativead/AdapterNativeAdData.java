// Stand-in for the ironSource mediation SDK: the assets of a native ad.
package com.ironsource.mediationsdk.ads.nativead;

public abstract class AdapterNativeAdData {
    public abstract String getTitle();
    public abstract String getBody();
    public abstract String getAdvertiser();
    public abstract String getCallToAction();
}
