package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels;

import com.pelrenor.app.views.TrackableActivity;

public class SecureMyChannelsActivity extends TrackableActivity {
}
