// Stand-in for the AppLovin SDK: a native ad.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    public String getTitle() { return null; }
    public String getBody() { return null; }
    public String getCallToAction() { return null; }
}
