package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels;

import android.app.Dialog;

import app.alverel.VerifyCodeChannelViewModel;

import com.pelrenor.app.views.TrackableActivity;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public class SecureMyChannelsActivity extends TrackableActivity {
    /** Format of the channel dates shown on this screen. */
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);

    /** The dialog now shown over the screen; cleared when it is dismissed. */
    public Dialog activeDialog;
    public VerifyCodeChannelViewModel viewModel;
}
