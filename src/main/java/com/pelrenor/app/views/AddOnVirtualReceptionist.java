/*
 * Sells the virtual receptionist add-on through one monthly and one annual purchase button.
 * onCreate binds both products and calls loadProducts, which collects the product ids, fills the
 * options, and asks the server for product details only when the last recorded fetch is at least
 * an hour old or unset. A completed purchase shows a dialog whose button closes the screen.
 */
package com.pelrenor.app.views;

import android.os.Bundle;

import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.custom.PurchaseButton;

import java.util.ArrayList;
import java.util.Collection;

public class AddOnVirtualReceptionist extends IAPActivity {
    public static final int DEFAULT_VALUE = 0;

    public PurchaseButton primaryButton;
    public PurchaseButton secondaryButton;

    @Override
    public final void loadProducts(boolean force) {
        // Collects the ids of every non-null product in the inherited productsById map as the
        // fetch request list.
        ArrayList products = new ArrayList();
        for (SubscriptionPlan product : (Collection<SubscriptionPlan>) productsById.values()) {
            if (product != null) {
                products.add(product.productId);
            }
        }
        populateOptions(false);
        long now = System.currentTimeMillis();
        long lastTime = AppleAuthManager.getPrefsInstance().getLong2("last_fetch_virtual_receptionist_product_time");
        int MINUTE = 60 * 1000;
        // Products are fetched at most once an hour
        boolean inCache = lastTime != 0 && now - lastTime < MINUTE * 60;
        if (!inCache) {
            // The current time is handed to the callback along with this activity.
            ServerSideApi.fetchIapProducts(products, this, new Attachment(this, now, 1));
        }
    }

    @Override
    public final void onPurchaseCompleted() {
        String title = getString(R.string.purchase_virtual_receptionist_success_title);
        AppDialogs.showWarningDialog(this, title, "", getString(R.string.ok),
                () -> finish());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_on_virtual_receptionist);
        int id = R.id.purchase_button_1;
        primaryButton = findViewById(id);
        id = R.id.purchase_button_2;
        secondaryButton = findViewById(id);
        ToolbarHelper.setBackTitle(this, R.string.settings_virtual_receptionist);
        bindPurchaseButton(primaryButton, AddonProduct.VIRTUAL_RECEPTIONIST_MONTH);
        bindPurchaseButton(secondaryButton, AddonProduct.VIRTUAL_RECEPTIONIST_ANNUAL);
        // Runs after both buttons are bound, so productsById already holds the two products.
        loadProducts(false);
    }
}
