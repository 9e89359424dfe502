/*
 * Looks up a chat target for a contact name and opens that chat on a TrackableActivity. Mode 0
 * does the lookup and posts a mode 1 copy of this task, carrying the resolved string, to the
 * activity's UI thread. Mode 1 then opens the chat with that string.
 */
package com.pelrenor.app.views;

import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;

/**
 * Two-phase dispatch:
 * <ol>
 *   <li>On the current thread: resolves the value via ContactUtils.</li>
 *   <li>On the UI thread: opens it unless the activity is finishing or destroyed.</li>
 * </ol>
 */
public final class TrackableActivityTask implements Runnable {
    public final int mode;
    public final String message;
    public final TrackableActivity activity;

    public TrackableActivityTask(int mode, TrackableActivity activity, String message) {
        this.mode = mode;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final String contactName = this.message;
                final TrackableActivity activity = this.activity;
                AnalyticsLogger analytics = TrackableActivity.analytics;
                final String resolved = ContactUtils.resolveChatTarget(contactName);
                // An empty result ends the task without touching the UI.
                if (!resolved.isEmpty()) {
                    activity.runOnUiThread(new TrackableActivityTask(1, activity, resolved));
                }
                return;
            default:
                final String message = this.message;
                final TrackableActivity trackableActivity = this.activity;
                AnalyticsLogger analytics2 = TrackableActivity.analytics;
                // The activity can finish between the two phases, so the UI step checks again
                // before opening the chat.
                if (trackableActivity.isFinishing() || trackableActivity.isDestroyed()) {
                    return;
                }
                trackableActivity.openChat(message);
        }
    }
}
