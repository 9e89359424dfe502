package com.pelrenor.app.views;

import android.os.Bundle;

import app.binding2.UpgradeFreePlanBinding;
import app.feature.FeatureUtils;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;

public class UpgradeFreePlanNew extends TrackableActivity<UpgradeFreePlanBinding> {
    /** The offer selected when the screen opens. */
    public static final int DEFAULT_INDEX = 0;

    /** Shows the stored balance at once, then asks the server for the current one (ResultCallback mode 7). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UpgradeFreePlanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.balanceView.setText(FeatureUtils.formatDecimal(UserInfo.getAccountBalance()));
        new UpgradeFreePlanRunnable2(this, 0).run();
    }

    /** Opens the international rates; view is the tapped view, or null when not tapped directly. */
    public void clickSeeRates(android.view.View view) {
        startActivity(new android.content.Intent(this, com.pelrenor.app.feature_credits.InternationalRates.class));
    }
}
