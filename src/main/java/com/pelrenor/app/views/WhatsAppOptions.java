package com.pelrenor.app.views;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import app.callbacks.AnalyticsLogger;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;

/**
 * The WhatsApp options page, shown once when leaving the plan screen without buying: it offers a
 * WhatsApp chat with support; back leaves the page.
 */
public class WhatsAppOptions extends TrackableActivity<ViewBinding> {
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app_options);
        ToolbarHelper.setBackTitle(this, R.string.whatsapp);
        findViewById(R.id.toolbar_left).setOnClickListener(new WhatsAppOptionsClickListener(this, 1));
        findViewById(R.id.whatsapp_open_chat).setOnClickListener(new WhatsAppOptionsClickListener(this, 0));
    }
}
