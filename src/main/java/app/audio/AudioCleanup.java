package app.audio;

import android.widget.TextView;

import app.delegate.CacheResult;

import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;
import com.pelrenor.app.models.SubscriptionPlan;

import java.util.List;

import op.UpgradeProductsCallback;

/**
 * Receives the upgrade products of the number-only annual plan screen: the first product's price
 * goes into the price label, and without a product (or on error) the screen's fallback text.
 * Results are applied on the main thread.
 */
public final class AudioCleanup implements UpgradeProductsCallback {
    public final NumberOnlyAnnualPlanActivity activity;

    public AudioCleanup(NumberOnlyAnnualPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        String text = null;
        if (result instanceof CacheResult) {
            List products = ((CacheResult) result).products;
            if (products != null && !products.isEmpty() && products.get(0) instanceof SubscriptionPlan) {
                text = ((SubscriptionPlan) products.get(0)).getFormattedPrice();
            }
        }
        showPrice(text);
    }

    @Override
    public void onError(String code, Exception exception) {
        showPrice(null);
    }

    private void showPrice(String text) {
        final String shown = text == null || text.isEmpty() ? activity.fallbackText : text;
        activity.runOnUiThread(() -> {
            if (activity.binding != null) {
                ((TextView) activity.binding.priceLabel).setText(shown);
            }
        });
    }
}
