/*
 * Receives a loaded native ad and, if the host activity and container are still usable, makes it
 * the manager's preloaded native ad. It then fills a freshly inflated native-ad layout from its
 * assets and puts that layout into the container. When the host is unusable, the ad is destroyed
 * instead. Both paths report success for the slot to the waterfall listener.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Native-ads loader: binds the loaded {@link NativeAd} into the inflated
 * native-ad layout, then swaps the container's contents.
 */
public final class NativeAdLoader implements NativeAd.OnNativeAdLoadedListener {
    public final TrackableActivity activity;
    public final ViewGroup container;
    public final AdWaterfall listener;
    public final int slot;
    public final String placement;
    /**
     * Source id used to attribute paid events for this ad.
     */
    public final String paidEventSource;
    public final AdWaterfallManager adManager;

    public NativeAdLoader(final AdWaterfallManager adManager, final TrackableActivity activity,
                final ViewGroup container, final AdWaterfall listener, final int slot,
                final String placement, final String paidEventSource) {
        this.adManager = adManager;
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.slot = slot;
        this.placement = placement;
        this.paidEventSource = paidEventSource;
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        // Both the activity and an attached container are required. A detached container would put
        // the ad in a view that is off screen.
        final boolean usable = !AppUtils.isActivityInvalid(activity)
                && container.isAttachedToWindow();
        if (!usable) {
            // The ad is destroyed here, yet the listener below still receives onLoadSuccess for
            // this slot.
            nativeAd.destroy();
            listener.onLoadSuccess(slot, placement);
            return;
        }
        // A new native ad replaces the old one; the previous native is
        // destroyed before the new one is stored.
        final NativeAd previousNative = adManager.preloadedNativeAd;
        // A failure while destroying the old ad is reported and does not stop the new ad from
        // being stored.
        if (previousNative != null) {
            try {
                previousNative.destroy();
            } catch (Throwable t) {
                // A Throwable that is not an Exception is wrapped so reportError can accept it.
                AnalyticsLogger.getInstance().reportError(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        }
        adManager.preloadedNativeAd = nativeAd;
        // Paid events use paidEventSource with type code 0; the interstitial path uses 1.
        nativeAd.setOnPaidEventListener(new ContactFilter(paidEventSource, listener, nativeAd, 0));
        // Success is reported before the views are bound, so the listener is notified even if
        // binding later throws.
        listener.onLoadSuccess(slot, placement);

        // Inflated without a parent; the container supplies layout parameters when the view is
        // added at the end.
        final NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_advanced_ad, null);
        // Registering each asset view with NativeAdView lets the ads SDK track them and handle
        // clicks on them.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Optional assets are hidden when the ad doesn't provide them.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are set without a null check, unlike the optional assets below.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the view's space so the layout does not shift. The icon below uses
            // GONE, so its space collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after all assets are filled in.
        adView.setNativeAd(nativeAd);
        // Old contents are cleared so the container holds only this ad view.
        container.removeAllViews();
        container.addView(adView);
    }
}
