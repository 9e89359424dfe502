/*
 * Handles clicks on the incoming call screen, with the action id choosing accept or reject. Accept
 * logs the click to analytics and requests RECORD_AUDIO permission, passing two handlers built on
 * the same ReceiveCall (a MultiCallbackHandler with selector 5 and a RunnableTask with selector
 * 14). Reject goes through the PhoneCallManager2 singleton and then finishes the screen.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.ads2.PhoneCallManager2;

public final class ReceiveCallClickListener implements View.OnClickListener {
    /**
     * Only 0 selects accept; any other value takes the reject branch.
     */
    public final int actionId;
    public final ReceiveCall call;

    public ReceiveCallClickListener(ReceiveCall call, int actionId) {
        this.actionId = actionId;
        this.call = call;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                int DEFAULT_STATE = ReceiveCall.DEFAULT_STATE;
                AppUtils.disableForSecond(view);
                AnalyticsLogger.getInstance().logPair("ReceiveCall", "clickOnAccept");
                ReceiveCall this_this = this.call;
                MultiCallbackHandler subCallback = new MultiCallbackHandler(this_this, 5);
                Runnable maybeChat = new RunnableTask(this_this, 14);
                ContactUtils.requestPermission(this_this, "android.permission.RECORD_AUDIO", subCallback, maybeChat);
                return;
            default:
                int DEFAULT_STATE2 = ReceiveCall.DEFAULT_STATE;
                AppUtils.disableForSecond(view);
                // The reject goes to the manager before finish() is called on the activity.
                PhoneCallManager2.getInstance().rejectCall(this.call);
                this.call.finish();
                return;
        }
    }
}
