// Stand-in for the AppLovin mediation adapter's banner view holder (R8 name b): the ad view inside its container.
package com.google.ads.mediation.applovin;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class b {
    public final AppLovinAdView a;
    public final FrameLayout container;

    public b(AppLovinSdk sdk, AppLovinAdSize size, FrameLayout container, Context context) {
        this.a = new AppLovinAdView(sdk, size, context);
        this.container = container;
        container.addView(a);
    }
}
