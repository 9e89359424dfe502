package com.pelrenor.app.feature_welcome.vanity_number;

import com.pelrenor.app.views.TrackableActivity;

public class WelcomeGetVanityNumber extends TrackableActivity {
}
