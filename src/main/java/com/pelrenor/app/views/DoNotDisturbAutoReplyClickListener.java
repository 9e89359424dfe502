/*
 * Click listener that passes taps on a DoNotDisturbAutoReply screen to its save routine, after
 * first giving the tapped view to AppUtils.disableForSecond.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AppUtils;

/**
 * Handles taps that save the auto-reply.
 */
public final class DoNotDisturbAutoReplyClickListener implements View.OnClickListener {
    public final int mode;
    public final DoNotDisturbAutoReply owner;

    public DoNotDisturbAutoReplyClickListener(DoNotDisturbAutoReply owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Both branches run the same steps, so the mode value has no effect on what a tap does.
        switch (this.mode) {
            case 0:
                final DoNotDisturbAutoReply owner = this.owner;
                final int default_INDEX = DoNotDisturbAutoReply.DEFAULT_INDEX;
                // getClass() throws NullPointerException when no owner was given, before the view
                // is touched.
                owner.getClass();
                AppUtils.disableForSecond(view);
                owner.saveAutoReply();
                return;
            default:
                final DoNotDisturbAutoReply owner2 = this.owner;
                final int default_INDEX2 = DoNotDisturbAutoReply.DEFAULT_INDEX;
                owner2.getClass();
                AppUtils.disableForSecond(view);
                owner2.saveAutoReply();
        }
    }
}
