package com.pelrenor.app.feature_get_plan;

import com.pelrenor.app.views.TrackableActivity;

public class NumberOnlyAnnualPlanActivity extends TrackableActivity {
}
