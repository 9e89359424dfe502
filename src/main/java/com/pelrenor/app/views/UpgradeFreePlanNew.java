package com.pelrenor.app.views;

import com.pelrenor.app.views.TrackableActivity;

public class UpgradeFreePlanNew extends TrackableActivity {
}
