package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels;

import android.app.Dialog;
import android.content.Intent;

import app.alverel.ChannelExpiry;
import app.alverel.VerifyCodeChannelViewModel;

import com.pelrenor.app.views.TrackableActivity;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public class SecureMyChannelsActivity extends TrackableActivity {
    /** Format of the channel dates shown on this screen. */
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);

    /** The dialog now shown over the screen; cleared when it is dismissed. */
    public Dialog activeDialog;
    public VerifyCodeChannelViewModel viewModel;

    /** Result extras when a channel was renewed: its period (e.g. "3mo") and new expiry (epoch ms). */
    public static final String EXTRA_CHANNEL = "secure_my_channels_channel";
    public static final String EXTRA_EXPIRES_AT = "secure_my_channels_expires_at";

    /** The renewed channel and its new expiry from this screen's result, or null when it has none. */
    public static ChannelExpiry readChannelExpiry(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_CHANNEL) || !data.hasExtra(EXTRA_EXPIRES_AT)) {
            return null;
        }
        return new ChannelExpiry(data.getStringExtra(EXTRA_CHANNEL),
                Instant.ofEpochMilli(data.getLongExtra(EXTRA_EXPIRES_AT, 0L)));
    }
}
