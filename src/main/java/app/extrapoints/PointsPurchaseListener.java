/*
 * ListCallback that passes the product list it receives, unchanged, to
 * PointsPurchase.checkExitPromotion for the screen it was built with.
 */
package app.extrapoints;

import com.pelrenor.app.feature_extra_points.PointsPurchase;

import java.util.ArrayList;

public final class PointsPurchaseListener implements ListCallback {
    public final PointsPurchase purchase;

    public PointsPurchaseListener(final PointsPurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onResult(final ArrayList products) {
        PointsPurchase.checkExitPromotion(purchase, products);
    }
}
