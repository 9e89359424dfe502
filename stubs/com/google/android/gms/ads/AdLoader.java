// Stand-in for Google Mobile Ads: the native ad loader: every load reports "no fill" to its AdListener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;
    private boolean loading;

    AdLoader(AdListener adListener) { this.adListener = adListener; }

    public boolean isLoading() { return loading; }

    public void loadAd(AdRequest adRequest) {
        final AdListener l = adListener;
        loading = l != null;
        NoFill.post(() -> {
            loading = false;
            if (l != null) l.onAdFailedToLoad(NoFill.loadError());
        });
    }

    public static class Builder {
        private AdListener adListener;
        public Builder(Context context, String adUnitId) {}
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { return this; }
        public Builder withAdListener(AdListener listener) { this.adListener = listener; return this; }
        public AdLoader build() { return new AdLoader(adListener); }
    }
}
