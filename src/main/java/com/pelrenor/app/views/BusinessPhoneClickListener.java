/*
 * Handles clicks on the business phone screen. Mode 0 opens the ContactUs screen and any other
 * mode closes the screen.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import app.callbacks.AppUtils;

public final class BusinessPhoneClickListener implements View.OnClickListener {
    public final int mode;
    public final BusinessPhoneSystem system;

    public BusinessPhoneClickListener(BusinessPhoneSystem businessPhoneSystem, int mode) {
        this.mode = mode;
        this.system = businessPhoneSystem;
    }

    @Override
    public final void onClick(View view) {
        BusinessPhoneSystem businessPhoneSystem = this.system;
        // The mode is fixed at construction, so each button needs its own listener instance.
        switch (this.mode) {
            case 0:
                businessPhoneSystem.getClass();
                // Both branches pass the clicked view to disableForSecond before acting.
                AppUtils.disableForSecond(view);
                businessPhoneSystem.startActivity(new Intent(businessPhoneSystem, ContactUs.class));
                return;
            default:
                businessPhoneSystem.getClass();
                AppUtils.disableForSecond(view);
                businessPhoneSystem.finish();
                return;
        }
    }
}
