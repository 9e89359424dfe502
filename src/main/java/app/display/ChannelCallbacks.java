package app.display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AnalyticsComponent;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Load listener whose mode is fixed by the constructor. Variant 0 logs failures for a country
 * flag. Variant 1 stops a loading animation and resets the target view.
 */
public final class ChannelCallbacks implements com.bumptech.glide.request.RequestListener {

    public final int variant;
    public final String logTag;
    public final Object payload; // country mode: rawRegionId; loading-icon mode: loading drawable
    public final Object view; // country mode: iso2; loading-icon mode: target ImageView

    /** Country mode: {@code tag}, {@code rawRegionId}, {@code iso2}. */
    public ChannelCallbacks(String tag, String rawRegionId, String iso2) {
        this.variant = 0;
        this.logTag = tag;
        this.payload = rawRegionId;
        this.view = iso2;
    }

    /** Loading-icon mode: {@code animatedIcon}, {@code iconView}, {@code tag}. */
    public ChannelCallbacks(@NonNull AnimatedIconDrawable animatedIcon, @NonNull android.widget.ImageView iconView, @NonNull String tag) {
        this.variant = 1;
        this.payload = animatedIcon;
        this.view = iconView;
        this.logTag = tag;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable resolved = (Drawable) resource;
        switch (variant) {
            case 0:
                // Country mode does nothing on success; only failures are acted on.
                break;
            default:
                var animatedIcon = (AnimatedIconDrawable) payload;
                animatedIcon.stop();
                ImageView iconView = (ImageView) view;
                // Success and failure reset the view identically; keep this block and the one in
                // onLoadFailed() in step.
                iconView.setMinimumHeight(0);
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
        // false lets Glide go on and set the resource or the error drawable itself.
        return false;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        switch (variant) {
            case 0:
                // A null exception is logged as the text "null" instead of failing.
                String detail = e != null ? e.getMessage() : "null";
                logging.LogHelper.logWithSuffix(new StringBuilder(logTag + ": Glide_onLoadFailed rawRegionId=" + payload + " iso2=" + view + " url=" + model + " message="), detail);
                break;
            default:
                ((AnimatedIconDrawable) payload).stop();
                ImageView iconView = (ImageView) view;
                iconView.setMinimumHeight(0);
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // For example, tag "promo" and message "timeout" give
                // "campaign_asset_load_failed_promo_timeout".
                String errorLabel = "campaign_asset_load_failed_" + logTag + "_" + (e != null ? e.getMessage() : "null");
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CAMPAIGN, AnalyticsEvent.reportException, errorLabel);
                break;
        }
        return false;
    }
}
