package com.pelrenor.app.views;

import android.os.Bundle;

import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;

/**
 * The older upgrade screen for a paid plan: it shows the current plan and the store's upgrade
 * options, which arrive through processProducts.
 */
public class UpgradePlan extends IAPActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upgrade_plan);
        ToolbarHelper.setToolbarTitles(this, R.string.upgrade_plan_title, null, null);
    }
}
