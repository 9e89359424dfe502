package com.pelrenor.app.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;

/**
 * Explains the texting registration of the user's number ("numberReadable"); "Register now" starts
 * (or, once registered, pays for) it and "Later" leaves. Opened with "buttonVisible" false (while a
 * plan is still being chosen) it only explains. The registration fee comes from the server
 * (ResponseHandler type 5).
 */
public class RegistrationOverview extends IAPActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_overview);
        String number = getIntent().getStringExtra("numberReadable");
        if (!TextUtils.isEmpty(number)) {
            ((TextView) findViewById(R.id.registration_overview_title)).setText(getString(R.string.registration_overview_title_number, number));
        }
        View register = findViewById(R.id.registration_overview_register);
        register.setOnClickListener(new RegistrationOverviewClickListener(this, 0));
        register.setVisibility(getIntent().getBooleanExtra("buttonVisible", true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.registration_overview_later).setOnClickListener(new RegistrationOverviewClickListener(this, 1));
        ArrayList<String> ids = new ArrayList<>();
        ids.add(CreditProduct.A2P_REGISTRATION.productId);
        ServerSideApi.fetchIapProducts(ids, this, new ResponseHandler(this, ids, false, 5));
    }

    /** Goes on to buying the registration product. */
    public void navigateTo(SubscriptionPlan product) {
        purchaseProduct(product);
    }
}
