package com.pelrenor.app.feature_sign_up;

import com.pelrenor.app.views.TrackableActivity;

public class EnterEmailSignUpNew extends TrackableActivity {
}
