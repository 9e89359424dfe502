// Stand-in for the AppLovin SDK: MAX request events.
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
