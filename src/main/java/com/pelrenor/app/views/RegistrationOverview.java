package com.pelrenor.app.views;

import android.os.Bundle;

import com.pelrenor.app.R;
import com.pelrenor.app.models.SubscriptionPlan;

/**
 * Explains the texting registration of the user's number; "Register now" starts (or, once
 * registered, pays for) it and "Later" leaves.
 */
public class RegistrationOverview extends IAPActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_overview);
        findViewById(R.id.registration_overview_register).setOnClickListener(new RegistrationOverviewClickListener(this, 0));
        findViewById(R.id.registration_overview_later).setOnClickListener(new RegistrationOverviewClickListener(this, 1));
    }

    /** Goes on to buying the registration product. */
    public void navigateTo(SubscriptionPlan product) {
        purchaseProduct(product);
    }
}
