package com.pelrenor.app.views;

import android.app.Activity;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.AppUtils;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.PostCallFlags;
import com.pelrenor.app.models.UserInfo;

import java.util.function.Consumer;

/**
 * Waits for the screen that follows a finished call and starts the end-of-call flow there once:
 * the balance check, then the insufficient-balance dialog or the summary and post-call chain
 * (CallEndedTask). While no usable screen is in front (none, finishing, or the call screen), it
 * keeps waiting.
 */
public final class PostCallSurfaceConsumer implements Consumer<Object> {
    public final PostCallFlags flags;
    public final String originalNumber;
    public final boolean free;
    public final int duration;
    public final boolean connected;
    public final boolean cancelled;
    public final String callSid;
    public final boolean showAd;
    public final boolean showEndedDialog;
    public final String outboundNumber;

    public PostCallSurfaceConsumer(PostCallFlags flags, String originalNumber, boolean free, int duration,
                                   boolean connected, boolean cancelled, String callSid, boolean showAd,
                                   boolean showEndedDialog, String outboundNumber) {
        this.flags = flags;
        this.originalNumber = originalNumber;
        this.free = free;
        this.duration = duration;
        this.connected = connected;
        this.cancelled = cancelled;
        this.callSid = callSid;
        this.showAd = showAd;
        this.showEndedDialog = showEndedDialog;
        this.outboundNumber = outboundNumber;
    }

    @Override
    public void accept(Object obj) {
        if (!(obj instanceof Activity) || AppUtils.isActivityInvalid((Activity) obj) || obj instanceof PhoneCallScreen) {
            AppContextHolder.instance.pendingConsumer = this;
            return;
        }
        // The flow starts once, however many screens come by.
        if (!flags.stepOne.compareAndSet(false, true)) {
            return;
        }
        AnalyticsLogger.getInstance().logTriple("PhoneCallScreen", "postCallSurface",
                "connected=" + connected + "|duration_s=" + duration + "|number=" + (originalNumber == null ? "-" : originalNumber));
        // A connected call that leaves a known balance at zero ended for want of it.
        Boolean insufficient = connected
                && AppleAuthManager.getInstance().getLong2("last_account_balance_update_time") > 0L
                && UserInfo.getAccountBalance() <= 0.0;
        // Only connected calls the user did not cancel may ask for a rating.
        new CallEndedTask(obj, free, duration, connected, connected && !cancelled, callSid, showAd,
                showEndedDialog, outboundNumber, 0).accept(insufficient);
    }
}
