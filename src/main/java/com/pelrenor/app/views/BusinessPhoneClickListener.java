package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import app.callbacks.AppUtils;

/**
 * Mode 0 opens the contact screen. Any other mode value closes the current screen, so an
 * unexpected mode finishes rather than doing nothing.
 */
public final class BusinessPhoneClickListener implements View.OnClickListener {
    public final int mode;
    public final BusinessPhoneSystem system;

    public BusinessPhoneClickListener(BusinessPhoneSystem businessPhoneSystem, int i) {
        this.mode = i;
        this.system = businessPhoneSystem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        BusinessPhoneSystem businessPhoneSystem = this.system;
        switch (i) {
            case 0:
                int i2 = BusinessPhoneSystem.DEFAULT_VALUE;
                businessPhoneSystem.getClass();
                // Both branches pass the tapped view to disableForSecond before they start or
                // finish anything.
                AppUtils.disableForSecond(view);
                businessPhoneSystem.startActivity(new Intent(businessPhoneSystem, ContactUs.class));
                return;
            default:
                int i3 = BusinessPhoneSystem.DEFAULT_VALUE;
                businessPhoneSystem.getClass();
                AppUtils.disableForSecond(view);
                businessPhoneSystem.finish();
                return;
        }
    }
}
