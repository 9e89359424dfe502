package com.pelrenor.app.feature_call;

import com.pelrenor.app.views.TrackableActivity;

public class DialPadNew extends TrackableActivity {
}
