// Stand-in for the Liftoff/Vungle ads SDK: the base of every ad: loads end in "no serve" through the listener; nothing plays.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    private final Context context;
    private final String placementId;
    private final AdConfig adConfig;
    private BaseAdListener adListener;
    private String adapterAdFormat;

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
        this.context = context;
        this.placementId = placementId;
        this.adConfig = adConfig == null ? new AdConfig() : adConfig;
    }

    public Context getContext() { return context; }
    public String getPlacementId() { return placementId; }
    public AdConfig getAdConfig() { return adConfig; }
    public BaseAdListener getAdListener() { return adListener; }
    public void setAdListener(BaseAdListener listener) { this.adListener = listener; }
    public void setAdapterAdFormat(String format) { this.adapterAdFormat = format; }
    public String getAdapterAdFormat() { return adapterAdFormat; }
    public Boolean canPlayAd() { return false; }

    public void load(String adMarkup) {
        BaseAdListener l = adListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(this, new VungleError(VungleError.NO_SERVE, "No advertisement for placement " + placementId)));
        }
    }
}
