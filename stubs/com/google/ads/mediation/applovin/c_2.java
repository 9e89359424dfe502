// Stand-in for the AppLovin mediation adapter's banner ad (R8 name c_2): the stand-in SDK never fills, so no banner is shown.
package com.google.ads.mediation.applovin;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class c_2 implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener,
        AppLovinAdViewEventListener {
    /** The banner view holder, the SDK, the zone id and the SDK initializer. */
    public b a;
    public AppLovinSdk b;
    public String c;
    public final f_2 d = new f_2();
    /** The last load error, 0 before any. */
    public int lastErrorCode;

    @Override
    public void adReceived(AppLovinAd ad) {
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        lastErrorCode = errorCode;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
    }

    @Override
    public void adHidden(AppLovinAd ad) {
    }

    @Override
    public void adClicked(AppLovinAd ad) {
    }

    @Override
    public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
    }

    @Override
    public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
    }

    @Override
    public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
    }

    @Override
    public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {
    }
}
