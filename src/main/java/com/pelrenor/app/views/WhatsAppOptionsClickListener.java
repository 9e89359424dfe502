/*
 * Handles taps on the WhatsAppOptions screen. Kind 0 logs an openWhatsAppChat event and opens the
 * chat through Navigator, and any other kind leaves the screen through onBackPressed.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;

public final class WhatsAppOptionsClickListener implements View.OnClickListener {
    public final int kind;
    public final WhatsAppOptions options;

    public WhatsAppOptionsClickListener(WhatsAppOptions whatsAppOptions, int i) {
        this.kind = i;
        this.options = whatsAppOptions;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WhatsAppOptions.analytics.logEvent(this.options.getScreen(), AnalyticsEvent.openWhatsAppChat);
                Navigator.openWhatsAppChat(this.options);
                return;
            default:
                AnalyticsLogger logger = WhatsAppOptions.analytics;
                // Goes through onBackPressed rather than finish, so any back handling the screen
                // defines also runs.
                this.options.onBackPressed();
                return;
        }
    }
}
