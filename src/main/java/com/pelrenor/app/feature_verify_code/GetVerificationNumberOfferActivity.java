package com.pelrenor.app.feature_verify_code;

import com.pelrenor.app.views.TrackableActivity;

public class GetVerificationNumberOfferActivity extends TrackableActivity {
}
