package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.tabs.MainTabNew;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.ToolbarHelper;
import events.EventListener2;

/**
 * The permission page shown once after sign-up (Navigator sends a new account here when the
 * permissions are missing): it shows the new number, and Confirm asks for the permissions, then
 * opens the main tabs whether they were granted or not.
 */
public class AskPermissionNew extends TrackableActivity implements EventListener2 {
    public static final AnalyticsLogger tracker = AnalyticsLogger.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_permission);
        ToolbarHelper.setToolbarTitles(this, R.string.app_name, null, null);
        UserInfo userInfo = UserInfo.instance;
        TextView numberTv = findViewById(R.id.open_permission_number);
        if (userInfo.isFreePlan()) {
            ((TextView) findViewById(R.id.open_permission_title)).setText(R.string.free_plan_set_up_success);
            numberTv.setVisibility(View.INVISIBLE);
        } else {
            numberTv.setText(userInfo.getSecondNumberLabel());
        }
        findViewById(R.id.open_permission_confirm).setOnClickListener(new ViewClickDispatcher(this, 0));
        AppUtils.setupLegalLinks(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_ask_permission_page", true);
    }

    public void clickConfirm(View v) {
        tracker.logEvent(getScreen(), AnalyticsEvent.tapConfirmBtn);
        // Set first, so a later launch skips this page even if the permission flow is left midway.
        AppleAuthManager.getPrefsInstance().putBoolean2("has_asked_permission", true);
        ContactUtils.startNextStep(this, this, ContactUtils.getNextStepSource(), "next_step");
    }

    @Override
    public void onNextAction(String action) {
        switch (action) {
            case "next_step_granted":
            case "next_step_denied":
                startActivity(new Intent(this, MainTabNew.class));
                finish();
                break;
            case "go_to_permission_setting_page":
                ContactUtils.openPermissionSettings(this);
                break;
        }
    }
}
