/*
 * Shows the MMS add-on's state and offers monthly and annual purchase buttons. updateVisibility
 * sets which texts and buttons are visible from UserInfo's MMS flag and stored plan name. It runs
 * at creation and after each completed purchase. getPurchaseButtonText labels the annual button as
 * an upgrade for monthly subscribers.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.custom.PurchaseButton;

import app.callbacks.ActivityRefreshCallback;
import app.callbacks.ToolbarHelper;

public class AddOnMMS extends IAPActivity {

    public static final int DEFAULT_INDEX = 0;
    public PurchaseButton firstPurchaseButton;
    public PurchaseButton secondPurchaseButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_on_m_m_s);
        ToolbarHelper.setBackTitle(this, R.string.addon_feature);

        firstPurchaseButton = (PurchaseButton) findViewById(R.id.purchase_button_1);
        secondPurchaseButton = (PurchaseButton) findViewById(R.id.purchase_button_2);

        updateVisibility();

        bindPurchaseButton(firstPurchaseButton, AddonProduct.ENABLE_MMS_MONTH);
        bindPurchaseButton(secondPurchaseButton, AddonProduct.ENABLE_MMS_ANNUAL);

        loadProducts(false);

        UserInfo.addRefreshCallback(new ActivityRefreshCallback(this, 1));
    }

    @Override
    public final void onPurchaseCompleted() {
        updateVisibility();
    }

    public final void updateVisibility() {
        View desc = findViewById(R.id.addon_mms_desc);
        View confrim = findViewById(R.id.addon_mms_confirm);
        TextView plan = (TextView)findViewById(R.id.addon_mms_plan);

        boolean hasMMS = UserInfo.isAddonMmsEnabled();
        desc.setVisibility(hasMMS ? View.GONE : View.VISIBLE);
        confrim.setVisibility(hasMMS ? View.VISIBLE : View.GONE);

        // The plan is detected by substring of the stored plan name. A name containing month or
        // annual shows a current-plan line priced from that name.
        boolean hasMonth = UserInfo.getAddonMmsPlan().contains("month");
        boolean hasAnnal = UserInfo.getAddonMmsPlan().contains("annual");
        if (hasMonth || hasAnnal) {
            plan.setVisibility(View.VISIBLE);
            String text = getString(R.string.current_plan, (new AddonProduct(UserInfo.getAddonMmsPlan(), null)).getPriceTag());
            plan.setText(text);
        }
        else {
            plan.setVisibility(View.GONE);
        }

        // With MMS enabled the monthly button is hidden. The annual button is hidden only for an
        // annual plan, so a monthly subscriber still sees the annual option.
        firstPurchaseButton.setVisibility(hasMMS ? View.GONE : View.VISIBLE);
        secondPurchaseButton.setVisibility(hasAnnal ? View.GONE : View.VISIBLE);

        showLoading(false);
    }

    @Override
    public final String getPurchaseButtonText(SubscriptionPlan plan) {
        boolean hasMonth = UserInfo.getAddonMmsPlan().contains("month");

        // The label changes only on the annual button for a monthly subscriber, which gets an
        // "upgrade to" label with its price. Every other case shows the plain price tag.
        if (plan.productId.equals(AddonProduct.ENABLE_MMS_ANNUAL.productId)) {
            if (hasMonth) {
                return getString(R.string.upgrade_to, plan.getPriceTag());
            }
        }

        return plan.getPriceTag();
    }
}
