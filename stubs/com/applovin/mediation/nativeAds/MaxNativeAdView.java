// Stand-in for the AppLovin SDK: the native ad view (stays empty).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) { super(context); }

    /** Click hook (R8 name); nothing to open here. */
    public static void b(MaxNativeAd ad, View view) {}
}
