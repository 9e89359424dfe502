/*
 * Runnable that forwards a stored native ad and its AdInfo to one of two static LevelPlayNativeAd
 * methods, picked by kind.
 */
package app.ads.nativead;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class NativeAdTask implements Runnable {
    public final int kind;
    public final LevelPlayNativeAd ad;
    public final AdInfo info;

    public NativeAdTask(final LevelPlayNativeAd ad, final AdInfo info, final int kind) {
        this.kind = kind;
        this.ad = ad;
        this.info = info;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        // Kind 0 calls d and returns; every other kind falls through to f with the same ad and
        // info.
        switch(kind) {
            case 0: {
                final LevelPlayNativeAd nativeAd = this.ad;
                AdInfo adInfo = this.info;
                LevelPlayNativeAd.d(nativeAd, adInfo);
                return;
            }
        }
        final LevelPlayNativeAd nativeAd = this.ad;
        AdInfo adInfo = this.info;
        LevelPlayNativeAd.f(nativeAd, adInfo);
    }
}
