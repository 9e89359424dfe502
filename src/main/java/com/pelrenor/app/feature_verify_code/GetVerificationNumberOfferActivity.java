package com.pelrenor.app.feature_verify_code;

import android.os.Bundle;

import app.ui.input.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

/** Offers a new verification number once the old one was recycled; the button opens the sign-in options. */
public class GetVerificationNumberOfferActivity extends TrackableActivity {

    /** Set when the user asked for a verification number, before sign-in opens. */
    public boolean verificationRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verification_number_offer);
        findViewById(R.id.verification_offer_get_number).setOnClickListener(new ActionClickListener(this, 20));
    }
}
