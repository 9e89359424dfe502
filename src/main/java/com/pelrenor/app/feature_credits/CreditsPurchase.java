package com.pelrenor.app.feature_credits;

import com.pelrenor.app.views.TrackableActivity;

public class CreditsPurchase extends TrackableActivity {
}
