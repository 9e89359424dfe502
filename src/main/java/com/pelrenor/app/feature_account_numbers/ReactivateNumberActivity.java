package com.pelrenor.app.feature_account_numbers;

import com.pelrenor.app.views.TrackableActivity;

public class ReactivateNumberActivity extends TrackableActivity {
    public static final int REQUEST_CODE = 1;
}
