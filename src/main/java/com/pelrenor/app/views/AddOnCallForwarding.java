/*
 * Sells the call forwarding add-on as a monthly or an annual plan through two purchase buttons.
 * Product data is refreshed from the server at most once per hour, and a success dialog appears
 * after a purchase.
 */
package com.pelrenor.app.views;

import android.os.Bundle;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.custom.PurchaseButton;

import java.util.ArrayList;
import java.util.Collection;

import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

public class AddOnCallForwarding extends IAPActivity {

    public static final int DEFAULT_INDEX = 0;
    public PurchaseButton firstPurchaseButton;
    public PurchaseButton secondPurchaseButton;

    @Override
    public final void loadProducts(boolean restore) {
        ArrayList<String> productIds = new ArrayList<>();
        Collection<SubscriptionPlan> subscriptionPlans = productsById.values();
        // Null entries in productsById are skipped, so only real product ids are requested.
        for (SubscriptionPlan plan: subscriptionPlans) {
            if (plan == null) continue;
            productIds.add(plan.productId);
        }
        showLoading(false);
        long curTime = System.currentTimeMillis();
        // 3600000 ms is one hour. With 3,000,000 ms since the stored last fetch time nothing is
        // requested, and at 3,600,000 ms or more the products are fetched again. The current time
        // is handed to the Attachment callback.
        if (curTime - AppleAuthManager.getPrefsInstance().getLong("last_fetch_call_forwarding_product_time") >= 3600000L) {
            ServerSideApi.fetchIapProducts(productIds, this, new Attachment(this, curTime, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_on_call_forwarding);
        firstPurchaseButton = (PurchaseButton) findViewById(R.id.purchase_button_1);
        secondPurchaseButton = (PurchaseButton) findViewById(R.id.purchase_button_2);

        ToolbarHelper.setBackTitle(this, R.string.settings_call_forwarding);
        bindPurchaseButton(firstPurchaseButton, AddonProduct.CALL_FORWARDING_MONTH);
        bindPurchaseButton(secondPurchaseButton, AddonProduct.CALL_FORWARDING_ANNUAL);
        loadProducts(false);
    }

    @Override
    public final void onPurchaseCompleted() {

        String title = getString(R.string.purchase_call_forwarding_success_title);
        String description = "";
        String okText = getString(R.string.ok);
        // The empty description gives a title-only dialog. Its ok action goes to an
        // ActivityActionHandler with index 0.
        AppDialogs.showActionDialog(this, title, description, okText, new ActivityActionHandler(this, 0), "ok");
    }
}
