package com.pelrenor.app.feature_expired_plan.ui;

import com.pelrenor.app.views.TrackableActivity;

public class DedicatedNumberOffer extends TrackableActivity {
}
