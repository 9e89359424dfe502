// Stand-in for the ironSource mediation SDK: binds a native ad to its views.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

import android.view.View;

public abstract class AdapterNativeAdViewBinder {
    public abstract View getNetworkNativeAdView();
}
