package vungle;

import com.google.android.gms.ads.AdError;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

/**
 * One Liftoff native ad request: holds the SDK ad, its media view, the bid markup and the load
 * callback, and passes the SDK's load result on to that callback.
 */
public class NativeAdAdapter implements NativeAdListener {

    /** Receives the result of one native ad load. */
    public interface LoadCallback {
        void onSuccess(NativeAdAdapter ad);

        void onFailure(AdError error);
    }

    public NativeAd nativeAd;
    public MediaView mediaView;
    public final String adMarkup;
    public final LoadCallback callback;

    public NativeAdAdapter(String adMarkup, LoadCallback callback) {
        this.adMarkup = adMarkup;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        callback.onSuccess(this);
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
        callback.onFailure(new AdError(adError.getCode(), adError.getErrorMessage(), "com.vungle.ads"));
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
    }

    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
    }
}
