package com.pelrenor.app.feature_welcome;

import com.pelrenor.app.views.TrackableActivity;

public class WelcomeGetTollFreeNumber extends TrackableActivity {
}
