// Stand-in for the Liftoff/Vungle ads SDK: ad events shared by every format.
package com.vungle.ads;

public interface BaseAdListener {
    void onAdLoaded(BaseAd baseAd);
    void onAdStart(BaseAd baseAd);
    void onAdImpression(BaseAd baseAd);
    void onAdEnd(BaseAd baseAd);
    void onAdClicked(BaseAd baseAd);
    void onAdLeftApplication(BaseAd baseAd);
    void onAdFailedToLoad(BaseAd baseAd, VungleError adError);
    void onAdFailedToPlay(BaseAd baseAd, VungleError adError);
}
