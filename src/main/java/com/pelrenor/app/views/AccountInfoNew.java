package com.pelrenor.app.views;

import com.pelrenor.app.views.TrackableActivity;

public class AccountInfoNew extends TrackableActivity {
}
