// Stand-in for Google Mobile Ads: SDK start-up: initialises at once with no adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) { initialize(context, null); }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) NoFill.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
