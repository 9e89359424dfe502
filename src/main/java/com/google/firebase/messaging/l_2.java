package com.google.firebase.messaging;

import android.app.Activity;

import app.ads2.ConsentInfoCallback;
import app.ads2.ConsentManager;
import app.ads2.DoneCallback;

import com.google.android.ump.FormError;

/**
 * The consent info asked for by ConsentManager.loadConsentForm has arrived: on success the form
 * step runs again, now with the info; on failure no form can be loaded and the caller goes on
 * (callback done).
 */
public final class l_2 implements ConsentInfoCallback {
    public final Activity activity;
    public final DoneCallback callback;
    public final ConsentManager manager;
    public final boolean isRetry;

    public l_2(Activity activity, DoneCallback callback, ConsentManager manager, boolean isRetry) {
        this.activity = activity;
        this.callback = callback;
        this.manager = manager;
        this.isRetry = isRetry;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        manager.loadConsentForm(activity, isRetry, callback);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError err) {
        if (callback != null) {
            callback.onDone();
        }
    }
}
