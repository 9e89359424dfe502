package com.pelrenor.app.feature_expired_plan.ui;

import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.views.TrackableActivity;

public class DedicatedNumberOffer extends TrackableActivity {
    /** Request code of the screens this offer starts for a result. */
    public static int requestCode = 9002;
    public static final int DEFAULT_VALUE = 0;

    /** The number product the offer sells, once the catalog has been read. */
    public PhoneNumberProduct offerProduct;
    /** Whether the reactivate call to action is showing. */
    public boolean reactivateCtaShown;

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
