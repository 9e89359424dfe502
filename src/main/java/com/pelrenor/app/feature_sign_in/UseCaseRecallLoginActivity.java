package com.pelrenor.app.feature_sign_in;

import com.pelrenor.app.views.TrackableActivity;

public class UseCaseRecallLoginActivity extends TrackableActivity {
}
