package com.pelrenor.app.feature_extra_points;

import com.pelrenor.app.views.TrackableActivity;

public class EarnPoints extends TrackableActivity {
}
