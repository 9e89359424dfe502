// Stand-in for the AppLovin SDK: a MAX ad.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();
    String getAdUnitId();
    String getNetworkName();
    double getRevenue();
}
