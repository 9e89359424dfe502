package com.pelrenor.app.feature_verify_code;

import com.pelrenor.app.views.TrackableActivity;

public class GetVerificationNumberOfferActivity extends TrackableActivity {

    /** Set when the user asked for a verification number, before sign-in opens. */
    public boolean verificationRequested;
}
