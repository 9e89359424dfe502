/*
 * Observes two streams of the upgrade plan screen, one per action. Action 0 receives the price
 * load result. On status 3 it stores each valid country rate and shows the plans with prices; on
 * an enabled status 4 it retries the load once before showing the plans anyway. Any other action
 * receives the one-shot open request published by PlanClickListener and starts the credits
 * purchase, the points purchase or the international rates screen.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.callbacks.Navigator;
import app.credits.OpenTarget;
import app.callbacks4.ValueHolder;
import app.ratedata.CountryRate;

import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.models.CreditRates;

import java.util.ArrayList;

public final class UpgradePlanObserver implements Observer {
    public final int action;
    public final UpgradePlanNew upgradePlan;

    public UpgradePlanObserver(UpgradePlanNew upgradePlan, int action) {
        this.action = action;
        this.upgradePlan = upgradePlan;
    }

    @Override
    public final void onChanged(Object obj) {
        UpgradePlanNew upgradePlan = this.upgradePlan;
        switch (this.action) {
            case 0: {
                ListItemsHolder holder = (ListItemsHolder) obj;
                if (holder != null) {
                    int status = holder.code;
                    // Only codes 3 and 4 are acted on; any other status, or a null holder, leaves
                    // the screen unchanged.
                    if (status == 3) {
                        upgradePlan.pricesLoaded = true;
                        ArrayList items = holder.items;
                        // A null or empty list still marks the prices as loaded and shows the
                        // plans.
                        if (items != null && !items.isEmpty()) {
                            int size = items.size();
                            int index = 0;
                            while (index < size) {
                                Object item = items.get(index);
                                index++;
                                CountryRate countryRate = (CountryRate) item;
                                String countryCode = countryRate.country;
                                double rate = countryRate.rate;
                                // Entries with an empty country code or a NaN rate are skipped, so
                                // (US, 0.02), ("", 0.05) and (GB, NaN) set only US; a null country
                                // would throw here.
                                if (countryCode.isEmpty() || Double.isNaN(rate)) {
                                    continue;
                                }
                                CreditRates.setRate(countryRate.country, rate);
                            }
                        }
                        upgradePlan.showPlans(true);
                        upgradePlan.updatePlanViews();
                        upgradePlan.updatePrices();
                    } else if (status == 4 && holder.enabled) {
                        // Retry the rates load once before showing the plans without them
                        if (!upgradePlan.pricesLoaded && !upgradePlan.legacyFetchUsed) {
                            upgradePlan.legacyFetchUsed = true;
                            upgradePlan.loadProductPrices();
                        } else {
                            upgradePlan.showPlans(true);
                            upgradePlan.updatePlanViews();
                            upgradePlan.updatePrices();
                        }
                    }
                }
                break;
            }
            default: {
                ValueHolder holder = (ValueHolder) obj;
                if (holder != null) {
                    // Each event is handled only once
                    Object content;
                    // A holder already marked yields null, so the same holder delivered again
                    // starts nothing.
                    if (holder.flag) {
                        content = null;
                    } else {
                        holder.flag = true;
                        content = holder.value;
                    }
                    OpenTarget target = (OpenTarget) content;
                    if (target != null) {
                        // Ordinals follow the enum's declaration order: 0 opens the credits
                        // purchase, 1 the points purchase and 2 the international rates screen,
                        // and any later constant does nothing. The declared positions of
                        // OPEN_CREDITS and OPEN_POINTS therefore decide which screen each click
                        // opens.
                        int ordinal = target.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal == 2) {
                                    upgradePlan.startActivity(new Intent(upgradePlan, InternationalRates.class));
                                }
                            } else {
                                Navigator.openPointsPurchase(upgradePlan);
                            }
                        } else {
                            Navigator.openCreditsPurchase(upgradePlan);
                        }
                    }
                }
                break;
            }
        }
    }
}
