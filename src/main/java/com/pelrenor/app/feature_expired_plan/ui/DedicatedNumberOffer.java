package com.pelrenor.app.feature_expired_plan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bririvel.CatalogCallback;
import app.callbacks.Navigator;
import app.callbacks.ResultConsumer2;
import app.callbacks.ToolbarHelper;
import app.handlers.PlanRepository;
import app.ui.input.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.ResultConsumer;

public class DedicatedNumberOffer extends IAPActivity {
    /** Request code of the screens this offer starts for a result. */
    public static int requestCode = 9002;
    public static final int DEFAULT_VALUE = 0;

    /** The number product the offer sells, once the catalog has been read. */
    public PhoneNumberProduct offerProduct;
    /** The number the offer sells, and the country code it belongs to, once the offer has been read. */
    public MobileNumber mobileNumber;
    public String countryCode;
    /** Whether the reactivate call to action is showing. */
    public boolean reactivateCtaShown;

    /**
     * Starts the three loads that fill the offer: the expired-plan snapshot (a user with numbers of
     * an earlier device is sent on to reactivate one), the number offered in place of the released
     * one, and the catalog the plan is picked from. The button (ActionClickListener case 22)
     * shows once the catalog is read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dedicated_number_offer);
        ToolbarHelper.setBackTitle(this, R.string.inbox_get_a_dedicated_number);
        findViewById(R.id.btnGetDedicatedNumber).setOnClickListener(new ActionClickListener(this, 22));
        ServerSideApi.getBririVelSnapshot(true, new ResultConsumer(this, getIntent().getBooleanExtra("prior_device_offer", false), 2));
        Navigator.fetchMobileNumbers(this, new ResultConsumer2(this, 3));
        PlanRepository.getInstance().fetchPlans(this, UserInfo.getAccountCountryCode(), UserInfo.getAccountNumberType().getKey(), new CatalogCallback(this));
    }

    /**
     * Keeps the number the offer sells and its country code; once the product is known too, the
     * call to action is shown.
     */
    public static void showMobileNumber(DedicatedNumberOffer offer, MobileNumber number, String countryCode) {
        if (offer.isFinishing()) {
            return;
        }
        offer.mobileNumber = number;
        offer.countryCode = countryCode;
        if (offer.offerProduct != null) {
            offer.showReactivateCta();
        }
    }

    /** Shows the call to action that buys offerProduct, with the number and the price known so far. */
    public void showReactivateCta() {
        reactivateCtaShown = true;
        if (mobileNumber != null) {
            ((TextView) findViewById(R.id.tvOfferNumber)).setText(mobileNumber.displayName);
        }
        if (offerProduct != null) {
            ((TextView) findViewById(R.id.tvOfferPrice)).setText(offerProduct.getPriceTag());
        }
        findViewById(R.id.btnGetDedicatedNumber).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the offer with what is known after its catalog could not be loaded: with no product the
     * button goes on to plan selection.
     */
    public void refreshOffer() {
        if (!isFinishing()) {
            showReactivateCta();
        }
    }
}
