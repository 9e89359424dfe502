package com.pelrenor.app.views;

import com.pelrenor.app.views.TrackableActivity;

public class ReferralProgramEntry extends TrackableActivity {
    /** The screen's initial state value. */
    public static final int initialValue = 0;
}
