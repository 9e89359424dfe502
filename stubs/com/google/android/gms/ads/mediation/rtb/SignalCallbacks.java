// Stand-in for Google Mobile Ads: a bidding adapter's signal callback.
package com.google.android.gms.ads.mediation.rtb;

import com.google.android.gms.ads.AdError;

public interface SignalCallbacks {
    void onSuccess(String signals);
    void onFailure(AdError adError);
}
