package com.pelrenor.app.feature_expired_plan.ui;

import com.pelrenor.app.views.TrackableActivity;

public class DedicatedNumberOffer extends TrackableActivity {
    /** Request code of the screens this offer starts for a result. */
    public static int requestCode = 9002;
}
