/*
 * Plan-choice screen for a mobile number. Its button taps log an analytics event and open either
 * the free plan or number selection. onResult reacts to named results by opening country selection
 * or requesting a free number from the server. onCreate reads the MobileNumber extra, which is
 * passed along unchanged, and fetches number configuration.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;
import app.events.ResultListener;
import com.pelrenor.app.R;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;

public class PurchaseRandomNumber extends TrackableActivity implements ResultListener {
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    public MobileNumber mobileNumber;
    /**
     * Static, so every instance shares it; while it is true, each onCreate opens FreePlan at once,
     * and nothing here clears it.
     */
    public static boolean autoOpenFreePlan = false;

    /**
     * Ids not listed fall through the switch and do nothing.
     */
    @Override
    public final void onResult(String id) {
        switch (id) {
            case "select_mobile_number":
                Navigator.openSelectCountry(this, mobileNumber);
                break;
            case "free_mobile_number":
                ServerSideApi.requestFreeNumber(this, new ResultCallback(this, 5));
                break;
        }
    }

    /**
     * Public with a single View parameter, the form Android requires for a layout onClick handler.
     */
    public void clickFreePlan(View view) {
        analytics.logEvent(this.getScreen(), AnalyticsEvent.tapFreeCallingBtn);
        AppUtils.disableForSecond(view);
        Intent intent = new Intent(this, FreePlan.class);
        intent.putExtra("mobileNumber", mobileNumber);
        startActivity(intent);
    }

    public void clickSelectNumber(View view) {
        analytics.logEvent(this.getScreen(), AnalyticsEvent.tapBuyNumberBtn);
        AppUtils.disableForSecond(view);
        Navigator.openMultiSelect(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_options);

        mobileNumber = (MobileNumber) getIntent().getParcelableExtra("mobileNumber");
        ToolbarHelper.setBackTitle(this, R.string.app_name);

        InternationalNumberInfo.fetchConfig();

        if (autoOpenFreePlan) {
            Intent intent = new Intent(this, FreePlan.class);
            intent.putExtra("mobileNumber", mobileNumber);
            startActivity(intent);
        }
    }
}
