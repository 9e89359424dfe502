/*
 * Applies an auto-reply switch change to its screen: it logs the new state, stores it in
 * autoReplyEnabled, then shows or hides the input box. Mode 0 treats the screen as AutoReplyCall
 * and any other mode as AutoReplyText. Both branches run the same steps and log the same
 * switchAutoReplyCall event.
 */
package com.pelrenor.app.views;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import com.pelrenor.app.R;

public final class AutoReplyToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoReply reply;
    public final int mode;
    public final EditText text;

    public AutoReplyToggleListener(final AutoReply activity, final EditText in, final int mode) {
        this.mode = mode;
        reply = activity;
        text = in;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean selected) {
        switch (mode) {
            case 0:
                // Mode must match the screen's class, or this cast throws ClassCastException.
                AutoReplyCall call = (AutoReplyCall) reply;
                String getSwitched = "switch off";
                if (selected) {
                    getSwitched = "switch on";
                }
                AnalyticsLogger.getInstance().logEventWithLabel(
                        call.getScreen(), AnalyticsEvent.switchAutoReplyCall, getSwitched);
                // The flag is stored before the enable or disable callback runs, so both callbacks
                // are called with it already updated.
                call.autoReplyEnabled = selected;
                if (selected) {
                    call.onAutoReplyEnabled(text);
                    ((LinearLayout) call.findViewById(R.id.input_box)).setVisibility(LinearLayout.VISIBLE);
                } else {
                    // Turning off empties the input and hides the box before onAutoReplyDisabled
                    // runs.
                    text.setText("");
                    ((LinearLayout) call.findViewById(R.id.input_box)).setVisibility(LinearLayout.GONE);
                    call.onAutoReplyDisabled();
                }
                break;

            default:
                // This local shadows the reply field, which is read here through this.reply.
                AutoReplyText reply = (AutoReplyText) this.reply;
                getSwitched = "switch off";
                if (selected) {
                    getSwitched = "switch on";
                }
                AnalyticsLogger.getInstance().logEventWithLabel(
                        reply.getScreen(), AnalyticsEvent.switchAutoReplyCall, getSwitched);
                reply.autoReplyEnabled = selected;
                if (selected) {
                    // onAutoReplyEnabled receives the same EditText the constructor captured.
                    reply.onAutoReplyEnabled(text);
                    ((LinearLayout) reply.findViewById(R.id.input_box)).setVisibility(LinearLayout.VISIBLE);
                } else {
                    text.setText("");
                    ((LinearLayout) reply.findViewById(R.id.input_box)).setVisibility(LinearLayout.GONE);
                    reply.onAutoReplyDisabled();
                }
                break;
        }
    }
}
