/*
 * Runnable that applies padding insets to one view through AppUtils and then asks ViewCompat to
 * dispatch window insets to it again.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import java.util.WeakHashMap;

/**
 * Applies padding insets to a view.
 */
public final class ViewTrackingTask implements Runnable {
    public final int mode;
    public final View view;

    public ViewTrackingTask(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        // Both branches run identical steps, so the mode value does not change the result.
        switch (this.mode) {
            case 0:
                final View view = this.view;
                AnalyticsLogger analytics = TrackableActivity.analytics;
                // Padding insets are applied before the view is handed to ViewCompat.requestApplyInsets.
                AppUtils.applyPaddingInsets(view);
                androidx.core.view.ViewCompat.requestApplyInsets(view);
                return;
            default:
                final View view2;
                AnalyticsLogger analytics2 = TrackableActivity.analytics;
                // view2 is assigned inside the call and reused for the insets request, so both
                // calls target the same view.
                AppUtils.applyPaddingInsets(view2 = this.view);
                androidx.core.view.ViewCompat.requestApplyInsets(view2);
        }
    }
}
