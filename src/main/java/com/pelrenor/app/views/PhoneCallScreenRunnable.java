/*
 * Runnable posted on PhoneCallScreen's handler, where kind picks one step of the call screen:
 * ending the call, prefetching ads, hiding the reconnection text, finishing with a result, ticking
 * the timer, setting the banner, or running the post-hangup sequence. Several branches first check
 * isFinishing and isDestroyed, so queued work does nothing once the activity is closing. The
 * branches read and clear fields shared on the screen (pendingTask, statusTickTask, refreshTask,
 * hangUpInProgress, windowReady, adShown) that hold scheduled runnables and the post-call state.
 */
package com.pelrenor.app.views;

import android.view.View;
import android.widget.TextView;

import app.ads2.AdWaterfallManager;
import app.ads2.PhoneCallManager2;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

public final class PhoneCallScreenRunnable implements Runnable {
    public final int kind;
    public final PhoneCallScreen screen;

    public PhoneCallScreenRunnable(PhoneCallScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        PhoneCallScreen screen = this.screen;
        switch(kind) {
            case 0: {
                boolean resumed = PhoneCallScreen.activityResumed;
                screen.endCallAndShowPostCall();
                return;
            }
            case 1: {
                boolean resumed = PhoneCallScreen.activityResumed;
                if (!screen.isFinishing() && !screen.isDestroyed()) {
                    AdWaterfallManager.getInstance().prefetchAllAds(screen);
                }
                return;
            }
            case 2: {
                boolean resumed = PhoneCallScreen.activityResumed;
                // The pending runnable is removed from the handler before the field is cleared.
                // Clearing the field alone would leave the runnable queued to fire later.
                PhoneCallScreenRunnable pendingTask = screen.pendingTask;
                if (pendingTask != null) {
                    screen.handler.removeCallbacks(pendingTask);
                    screen.pendingTask = null;
                }
                // findViewById returns null when the current layout has no view with this id,
                // hence the check.
                TextView text = (TextView) screen.findViewById(R.id.connection_restored_text);
                if (text != null) {
                    text.setVisibility(View.GONE);
                }
                return;
            }
            case 3:
                screen.finishWithResult();
                return;
            case 4: {
                boolean resumed = PhoneCallScreen.activityResumed;
                screen.updateCallTimer();
                return;
            }
            case 5:
                // The stored task reference is cleared before any condition is tested, so it is
                // null even when the block below is skipped; rescheduleStatusCheck may store a new
                // one.
                screen.statusTickTask = null;
                // windowReady is set inside the block, so a later run with the same hangup state
                // skips it.
                if (screen.hangUpInProgress && !screen.windowReady && !screen.isFinishing() && !screen.isDestroyed()) {
                    screen.windowReady = true;
                    TrackableActivity.analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.hangUpAndShowAds, "post_call_disconnect_grace");
                    screen.rescheduleStatusCheck();
                }
                return;
            case 6: {
                boolean resumed = PhoneCallScreen.activityResumed;
                if (!screen.isFinishing() && !screen.isDestroyed()) {
                    screen.setBannerAd();
                }
                return;
            }
            case 7: {
                boolean resumed = PhoneCallScreen.activityResumed;
                if (!screen.isDestroyed() && !screen.isFinishing()) {
                    TrackableActivity.analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.hangUpAndShowAds, "post_call_safety_exit");
                    screen.exitCallScreen();
                }
                return;
            }
            default:
                // Like statusTickTask above, refreshTask is cleared whichever path follows.
                screen.refreshTask = null;
                boolean alreadyShown = screen.adShown;
                // When the post-call UI has already started or the activity is closing, the else
                // branch exits the call screen and resets PhoneCallManager2.
                if (!alreadyShown && !screen.isFinishing() && !screen.isDestroyed()) {
                    screen.adShown = true;
                    screen.cancelStatusTask();
                    TrackableActivity.analytics.logEventWithLabel(screen.getScreen(), AnalyticsEvent.hangUpAndShowAds, "post_call_ui_start");
                    // On the free plan, ad views are removed and the end-call step is posted as
                    // kind 0, so it runs on a later handler turn after the removal. Other plans
                    // end the call right away.
                    if (UserInfo.instance.isFreePlan()) {
                        try {
                            screen.removeAdViews();
                        } catch (Throwable th) {
                            if (th instanceof Exception) {
                                AnalyticsLogger.getInstance().reportError((Exception) th);
                            } else {
                                AnalyticsLogger.getInstance().reportError(new Exception(th));
                            }
                        }
                        screen.handler.post(new PhoneCallScreenRunnable(screen, 0));
                    } else {
                        screen.endCallAndShowPostCall();
                    }
                } else {
                    screen.exitCallScreen();
                    PhoneCallManager2.getInstance().reset();
                }
                return;
        }
    }
}
