// Stand-in for the Liftoff/Vungle ads SDK: rewarded ad events.
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}
