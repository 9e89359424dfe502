package com.applovin.impl;

import android.widget.TextView;

import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.views.UpgradePlanNew;

/**
 * The app's deferred runnables, one case per kind (each kind is added with the caller that posts it):
 * 26 shows a one-time line's plan price on the upgrade screen (a = UpgradePlanNew, b = the line's
 *   plan product, c = its "valid for" label or null); it runs with the cached price and again when
 *   the price has been fetched.
 */
public final class x9_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;

    public x9_2(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                UpgradePlanNew activity = (UpgradePlanNew) a;
                SubscriptionPlan plan = (SubscriptionPlan) b;
                String validity = (String) c;
                TextView priceView = activity.planPriceView;
                if (priceView == null) {
                    return;
                }
                String price = plan.getPriceTag();
                priceView.setText(validity == null ? price : price + "\n" + validity);
            }
        }
    }
}
