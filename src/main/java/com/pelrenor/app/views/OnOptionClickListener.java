package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import app.callbacks.AppUtils;

import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.views.custom.PurchaseOption;

import java.util.AbstractMap;

/**
 * Click handler of the plan screen: 0 Continue buys the selected option's plan, 1 the
 * registration-required note opens the registration overview, 2 the toolbar's back, 3 the
 * toolbar's FAQ, 4 a purchase option row selects it.
 */
public final class OnOptionClickListener implements View.OnClickListener {
    public final GetPlanNew activity;
    public final int kind;

    public OnOptionClickListener(GetPlanNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                PurchaseOption option = activity.getSelectedOption();
                if (option == null) {
                    return;
                }
                SubscriptionPlan plan = activity.getOptionProduct(option);
                activity.onProductClicked(new AbstractMap.SimpleEntry<Object, Object>(option, plan));
                return;
            }
            case 1:
                activity.startActivity(new Intent(activity, RegistrationOverview.class));
                return;
            case 2:
                AppUtils.disableForSecond(view);
                activity.onBackPressed();
                return;
            case 3:
                activity.clickFaq(view);
                return;
            default:
                activity.selectOption((PurchaseOption) view);
                return;
        }
    }
}
