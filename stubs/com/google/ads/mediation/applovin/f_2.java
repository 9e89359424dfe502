// Stand-in for the AppLovin mediation adapter's SDK initializer (R8 name f_2): hands out the stand-in AppLovin SDK.
package com.google.ads.mediation.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class f_2 {
    /** The SDK instance for context. */
    public AppLovinSdk b(Context context) {
        return AppLovinSdk.getInstance(context);
    }
}
