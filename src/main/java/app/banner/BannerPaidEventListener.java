package app.banner;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsLogger;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Paid-event listeners of banners, one case per kind:
 * 29 a waterfall banner: each paid event is logged as a banner impression with its value.
 */
public final class BannerPaidEventListener implements OnPaidEventListener {
    public final String unitId;
    public final AdWaterfall session;
    public final AdView adView;
    public final int kind;

    public BannerPaidEventListener(String unitId, AdWaterfall session, AdView adView, int kind) {
        this.unitId = unitId;
        this.session = session;
        this.adView = adView;
        this.kind = kind;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        if (kind == 29) {
            String surface = session != null && session.banner instanceof String ? (String) session.banner : "banner";
            AnalyticsLogger.getInstance().logAdImpression("banner", surface, unitId, null, adView.getResponseInfo(), adValue);
        }
    }
}
