/*
 * Sells a number change. A separate choose-a-number button is hidden when the number spec says so;
 * otherwise it gets its price by fetching the CHANGE_NUMBER product and handing the price view to
 * a callback. The main purchase button is bound to a product picked by account type and country,
 * and loadProducts(false) runs on both paths.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppHelpers;
import app.callbacks.ToolbarHelper;
import app.callbacks2.MultiTaskCallback;
import app.lines.AccountNumberStore;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.custom.PurchaseButton;
import com.ndroid.CoolButton;

import java.util.ArrayList;

public class ChangeNumber extends IAPActivity {
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    public PurchaseButton purchaseButton;
    public CoolButton chooseNumberButton;
    @Override
    public final String getPriceLabel(SubscriptionPlan product) {
        return getString(R.string.price_tag_one_time_charge, product.getPriceTag());
    }
    @Override
    public final String getPurchaseButtonText(SubscriptionPlan product)
    {
        // The button text is fixed and does not depend on the plan.
        return getString(R.string.get_a_random_number);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_number);
        ToolbarHelper.setBackTitle(this, R.string.change_number_title);
        purchaseButton = (PurchaseButton)findViewById(R.id.purchase_button);
        chooseNumberButton = (CoolButton)findViewById(R.id.choose_a_number_button);

        TextView priceTagView = (TextView)findViewById(R.id.choose_a_number_button_text_view);
        if (UserInfo.instance.getPhoneNumberSpec().isNumberChoiceHidden()) {
            chooseNumberButton.setVisibility(View.GONE);
            priceTagView.setVisibility(View.GONE);
        } else {
            chooseNumberButton.setOnClickListener(new ViewClickDispatcher(this, 5));

            SubscriptionPlan subscriptionPlan = CreditProduct.CHANGE_NUMBER;
            // The fetch takes a list of product ids; here the list holds just the one id.
            ArrayList arrayList = new ArrayList();
            arrayList.add(subscriptionPlan.productId);

            ServerSideApi.fetchIapProducts(arrayList, this, new MultiTaskCallback(this, subscriptionPlan, priceTagView, 12));
        }

        // One-time-number accounts get no product bound and return early. They skip the country
        // choice and the analytics log below.
        if (AccountNumberStore.isCurrentOneTime()) {
            bindPurchaseButton(purchaseButton, null);
            loadProducts(false);

            return;
        }

        // Each listed country maps to its own product; for example, "DK" binds CHANGE_NUMBER_DK.
        // CA and US share the random-number product unless the spec hides it, and every other code
        // binds null.
        switch(AppHelpers.getCountryCode()) {
            case "AU": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_AU); break;
            case "DK": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_DK); break;
            case "IS": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_IS); break;
            case "NL": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_NL); break;
            case "FI": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_FI); break;
            case "IL": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_IL); break;
            case "CZ": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_CZ); break;
            case "MX": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_MX); break;
            case "GB": bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_GB); break;
            case "CA":
            case "US": {
                if (UserInfo.instance.getPhoneNumberSpec().isRandomNumberHidden()) {
                    bindPurchaseButton(purchaseButton, null);
                } else {
                    bindPurchaseButton(purchaseButton, CreditProduct.CHANGE_NUMBER_RANDOM);
                }
                break;
            }
            default: bindPurchaseButton(purchaseButton, null);
        }

        // After binding, logs a description of the products held in productsById.
        analytics.logEventWithLabel(this.getScreen(),
                AnalyticsEvent.setPurchaseButtons,
                AnalyticsLogger.describeProducts(productsById));

        loadProducts(false);
    }
}
