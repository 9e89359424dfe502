package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

import app.callbacks.Navigator;

/** Picks the page a sign-in or sign-up screen goes on to (see Navigator.nextPageIntent). */
public final class AnalyticsHolder {
    public Intent createIntent(Activity activity) {
        return new Navigator().nextPageIntent(activity);
    }
}
