package com.pelrenor.app.views;

import android.view.MotionEvent;
import android.view.View;

/** Releasing the dial pad's delete button (or losing the touch) stops the held-delete loop. */
public final class DeleteTouchListener implements View.OnTouchListener {
    public final DialPad dialPad;

    public DeleteTouchListener(DialPad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dialPad.resetState();
        }
        // Clicks and long clicks still reach the button.
        return false;
    }
}
