/*
 * Offers the call recording add-on. The monthly product is bound to the purchase button and
 * products are loaded. The screen switches between the purchase views and the purchased view from
 * the "call_recording_enabled" setting. That switch runs once in onCreate and again each time
 * onStateRefreshed reports, so a refreshed state shows without reopening the screen.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ToolbarHelper;
import app.coachmark.OnboardingUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.custom.PurchaseButton;

public class CallRecording extends IAPActivity {

    public LinearLayout purchasedLayout;
    public PurchaseButton purchaseButton;
    public TextView descriptionView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_recording);

        TextView headerLeftView = (TextView) findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.call_recording);

        purchaseButton = (PurchaseButton)findViewById(R.id.purchase_button);
        purchasedLayout = (LinearLayout) findViewById(R.id.call_recording_purchased);
        descriptionView = (TextView) findViewById(R.id.call_recording_desc);
        refreshVisibility();
        bindPurchaseButton(purchaseButton, AddonProduct.CALL_RECORDING_MONTH);

        loadProducts(true);
    }

    @Override
    public final void onStateRefreshed(boolean success) {
        refreshVisibility();
    }

    public final void refreshVisibility() {
        // when enabled, show purchased view and hide description view
        final boolean enabled = OnboardingUtils.isSettingEnabled(UserInfo.instance, "call_recording_enabled");
        purchaseButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
        purchasedLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        descriptionView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
