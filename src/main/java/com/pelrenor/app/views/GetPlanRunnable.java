/*
 * Runs a deferred action on GetPlanNew for one entry. Action 0 casts the entry key to a View,
 * looks up that option's product and purchases it; any other action passes the whole entry to
 * onProductClicked.
 */
package com.pelrenor.app.views;

import android.view.View;

import java.util.AbstractMap;

public final class GetPlanRunnable implements Runnable {
    public final int action;
    public final GetPlanNew planActivity;
    public final AbstractMap.SimpleEntry entry;
    public GetPlanRunnable(GetPlanNew planActivity, AbstractMap.SimpleEntry entry, int action) {
        this.action = action;
        this.planActivity = planActivity;
        this.entry = entry;
    }
    @Override
    public final void run() {
        GetPlanNew getPlanNew = planActivity;
        AbstractMap.SimpleEntry entry = this.entry;
        switch (action) {
            case 0:
                getPlanNew.purchaseProduct(getPlanNew.getOptionProduct((View) entry.getKey()));
                return;
            default:
                getPlanNew.onProductClicked(entry);
                return;
        }
    }
}
