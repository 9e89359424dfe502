/*
 * LiveData observer for ReactivateVerificationNumberActivity; kind selects the payload type. Kind
 * 0 receives a product list and shows it. Any other kind receives an error message and shows a
 * static product list for the number's region instead. Both paths pass rows built by
 * buildProductRows from the activity's current selection to showProducts.
 */
package app.verification;

import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsLogger;
import app.callbacks.PhoneNumberUtils;

import com.pelrenor.app.feature_verify_code.ReactivateVerificationNumberActivity;
import com.pelrenor.app.models.AddonProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ProductsObserver implements Observer {
    public final int kind;
    public final ReactivateVerificationNumberActivity activity;

    public ProductsObserver(ReactivateVerificationNumberActivity reactivateVerificationNumberActivity, int kind) {
        this.kind = kind;
        this.activity = reactivateVerificationNumberActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ReactivateVerificationNumberActivity reactivateVerificationNumberActivity = this.activity;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                reactivateVerificationNumberActivity.getClass();
                // A null or empty list leaves whatever products are already displayed.
                if (list == null || list.isEmpty()) {
                    return;
                }
                reactivateVerificationNumberActivity.showProducts(ReactivateVerificationNumberActivity.buildProductRows(reactivateVerificationNumberActivity.selection, list));
                return;
            default:
                String message = (String) obj;
                // A null message is ignored, so clearing the error value does not replace the
                // shown products.
                if (message != null) {
                    AnalyticsLogger.log("verification_reactivate products error=" + message + "; using static fallback");
                    String countryCode = PhoneNumberUtils.detectRegion(reactivateVerificationNumberActivity.requestInfo.number);
                    // The region comes from the number being reactivated; an empty region falls
                    // back to "US".
                    AddonProduct[] products = AddonProduct.getAddonsForCountry(countryCode.isEmpty() ? "US" : countryCode);
                    ArrayList fallbackList = new ArrayList<>(products.length);
                    for (AddonProduct product : products) {
                        // A null entry in the static addon array throws here, before anything is
                        // shown.
                        Objects.requireNonNull(product);
                        fallbackList.add(product);
                    }
                    List fallback = Collections.unmodifiableList(fallbackList);
                    reactivateVerificationNumberActivity.showProducts(ReactivateVerificationNumberActivity.buildProductRows(reactivateVerificationNumberActivity.selection, fallback));
                    return;
                }
                return;
        }
    }
}
