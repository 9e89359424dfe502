// Stand-in for the AppLovin SDK: MAX revenue events.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
