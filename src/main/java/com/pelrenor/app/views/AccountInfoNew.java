package com.pelrenor.app.views;

import com.pelrenor.app.views.TrackableActivity;

public class AccountInfoNew extends TrackableActivity {
    /** The screen's default tab index. */
    public static final int DEFAULT_INDEX = 0;
}
