/*
 * Runs one of three follow-up steps for the use case selection screen, picked by the mode given at
 * construction. It either routes the selected use cases other than esim, or handles the agree or
 * not-now answer of the notification permission dialog.
 */
package com.pelrenor.app.views;

import java.util.HashSet;

import app.callbacks.AnalyticsEvent;

public final class MultiSelectRunnable implements Runnable {
    public final int mode;
    public final MultiSelectActivity activity;

    public MultiSelectRunnable(MultiSelectActivity multiSelectActivity, int i) {
        this.mode = i;
        this.activity = multiSelectActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MultiSelectActivity multiSelectActivity = this.activity;
        switch (i) {
            case 0:
                HashSet set = MultiSelectActivity.selectedUseCases;
                // Works on a copy, so removing esim leaves the shared static selection unchanged.
                HashSet hashSet = new HashSet<>(set);
                hashSet.remove("esim");
                multiSelectActivity.routeOtherUseCases(hashSet);
                return;
            case 1:
                HashSet set2 = MultiSelectActivity.selectedUseCases;
                TrackableActivity.analytics.logEventWithLabel(multiSelectActivity.getScreen(), AnalyticsEvent.userAction, "dialog_push_permission_agree");
                // Agreeing only logs the choice and launches the permission request, and the
                // screen's launcher receives the result.
                multiSelectActivity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null);
                return;
            default:
                HashSet set3 = MultiSelectActivity.selectedUseCases;
                TrackableActivity.analytics.logEventWithLabel(multiSelectActivity.getScreen(), AnalyticsEvent.userAction, "dialog_push_permission_not_now");
                // Declining clears the shown flag, then continues with the esim step without the
                // permission.
                multiSelectActivity.permissionDialogShown = false;
                multiSelectActivity.handleEsimSelection();
                return;
        }
    }
}
