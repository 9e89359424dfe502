package com.pelrenor.app.views;

import android.view.View;

/** Holding the dial pad's delete button starts the repeating delete loop (DialPad.updateNumber). */
public final class DialPadLongClickListener implements View.OnLongClickListener {
    public final DialPad dialPad;

    public DialPadLongClickListener(DialPad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public boolean onLongClick(View v) {
        dialPad.resetState();
        dialPad.retryPending = true;
        dialPad.updateNumber();
        return true;
    }
}
