package com.pelrenor.app.feature_expired_plan.ui;

import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.IAPActivity;

public class DedicatedNumberOffer extends IAPActivity {
    /** Request code of the screens this offer starts for a result. */
    public static int requestCode = 9002;
    public static final int DEFAULT_VALUE = 0;

    /** The number product the offer sells, once the catalog has been read. */
    public PhoneNumberProduct offerProduct;
    /** The number the offer sells, and the country code it belongs to, once the offer has been read. */
    public MobileNumber mobileNumber;
    public String countryCode;
    /** Whether the reactivate call to action is showing. */
    public boolean reactivateCtaShown;

    /**
     * Keeps the number the offer sells and its country code; once the product is known too, the
     * call to action is shown.
     */
    public static void showMobileNumber(DedicatedNumberOffer offer, MobileNumber number, String countryCode) {
        if (offer.isFinishing()) {
            return;
        }
        offer.mobileNumber = number;
        offer.countryCode = countryCode;
        if (offer.offerProduct != null) {
            offer.showReactivateCta();
        }
    }

    /** Shows the call to action that buys offerProduct. */
    public void showReactivateCta() {
        reactivateCtaShown = true;
    }

    /** Shows the offer again from the start, after its catalog could not be loaded. */
    public void refreshOffer() {
        if (!isFinishing()) {
            recreate();
        }
    }
}
