package com.pelrenor.app.feature_account_numbers;

import android.os.Bundle;
import android.widget.TextView;

import app.callbacks.ToolbarHelper;
import app.lines.AccountNumber;
import app.lines.AccountNumberStore;
import app.lines.ReactivateNumberTask;
import app.signup.HasUserResponseHandler;
import app.ui.input.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;

public class ReactivateNumberActivity extends IAPActivity {
    public static final int REQUEST_CODE = 1;

    /** The line to reactivate, found by the number the screen was opened with ("extra_phone_number"). */
    public AccountNumber accountNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reactivate_number);
        ToolbarHelper.setBackTitle(this, R.string.inbox_reactivate_your_number);
        String number = getIntent().getStringExtra("extra_phone_number");
        accountNumber = number == null ? null : AccountNumberStore.findByPhone(number);
        ((TextView) findViewById(R.id.reactivate_phone_number)).setText(accountNumber.formatNumber());
        findViewById(R.id.reactivate_button).setOnClickListener(new ActionClickListener(this, 2));
        // As Reactivate buys it: a one-time line the server's reactivation product, a subscription its own plan.
        if (accountNumber.isOneTime) {
            ServerSideApi.hasUser(this, new HasUserResponseHandler(this, 3), UserInfo.getUserNumber());
        } else {
            PhoneNumberProduct plan = new PhoneNumberProduct(accountNumber.plan, null);
            ReactivateNumberTask showPlan = new ReactivateNumberTask(this, plan, 0);
            SubscriptionPlan.fetchProductDetails(this, plan, showPlan, showPlan);
        }
    }

    /** Shows the reactivation offer: keeps the product for the purchase and shows its title. */
    public void showReactivatePlan(com.pelrenor.app.models.SubscriptionPlan product, String title) {
        selectedPlan = product;
        ((TextView) findViewById(R.id.reactivate_plan_title)).setText(title);
    }

    /** The same offer built from a number product (ReactivateNumberTask). */
    public void showReactivateOffer(com.pelrenor.app.models.SubscriptionPlan product, String title) {
        showReactivatePlan(product, title);
    }

    /** The validity part of "reactivate for": the label trimmed, null as "". */
    public static String formatValidity(String validityLabel) {
        return validityLabel == null ? "" : validityLabel.trim();
    }

    /** The price part of "reactivate for", e.g. "$4.99 (USD)"; "" without a product. */
    public static String priceLabel(com.pelrenor.app.models.SubscriptionPlan product) {
        return product == null ? "" : product.getFormattedPrice();
    }

    /** Second argument of "reactivate for" on the expired plan screen: the product's price label. */
    public static String formatNumberLabel(com.pelrenor.app.models.SubscriptionPlan product) {
        return priceLabel(product);
    }
}
