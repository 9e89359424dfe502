package com.pelrenor.app.feature_business_info;

import com.pelrenor.app.views.TrackableActivity;

public class BusinessInfo extends TrackableActivity {
}
