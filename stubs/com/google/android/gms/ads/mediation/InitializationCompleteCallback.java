// Stand-in for Google Mobile Ads: a mediation adapter's start-up callback.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
    void onInitializationFailed(String error);
}
