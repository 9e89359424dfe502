// Stand-in for the AppLovin SDK: an ad (none is ever served).
package com.applovin.sdk;

public interface AppLovinAd {
    long getAdIdNumber();
    AppLovinAdSize getSize();
    String getZoneId();
}
