// Stand-in for the Liftoff/Vungle ads SDK: a rewarded ad (never filled).
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    private String userId;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) { super(context, placementId, adConfig); }

    public void setUserId(String userId) { this.userId = userId; }
    public String getUserId() { return userId; }
    public void play(Context context) {}
}
