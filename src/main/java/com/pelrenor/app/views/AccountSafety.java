/*
 * Shows a security alert after a forced sign-out and offers two ways forward, signing in again or
 * resetting the password, while the back button is disabled.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

public class AccountSafety extends TrackableActivity {

    public static final int defaultIndex = 0;

    @Override
    public final void onBackPressed() {
        // do nothing
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety);
        ToolbarHelper.setToolbarTitles(this, R.string.security_alert,
                null, null);

        String forceFaultyDate = AppleAuthManager.getPrefsInstance().getString2("force_sign_out_time_str");

        String forceSignOfTimeStr = AppUtils.formatDateAndTime(forceFaultyDate);

        TextView messageTitle = (TextView)findViewById(R.id.message_title);
        String reason = getIntent().getStringExtra("logout_reason");
        // A token_expired reason gets the plain logout text. Any other or missing reason shows the
        // other-device message with the formatted force sign-out time.
        if ("token_expired".equals(reason)) {
            messageTitle.setText(getString(R.string.need_to_log_out_content));
        }
        else {
            messageTitle.setText(getString(R.string.sign_in_to_another_device_title, forceSignOfTimeStr));
        }

        // Each button gets its own listener instance, told apart by index 0 or 1.
        findViewById(R.id.sign_in_again).setOnClickListener(new AccountSafetyClickListener(this, 0));
        findViewById(R.id.reset_password).setOnClickListener(new AccountSafetyClickListener(this, 1));
    }

}
