/*
 * On a long press of the delete key, sets retryPending and calls updateNumber unless the flag is
 * already set; it returns true in both cases, so the long press is consumed.
 */
package com.pelrenor.app.views;

import android.view.View;

public final class DeleteLongClickListener implements View.OnLongClickListener {
    public final DialPad dialPad;

    public DeleteLongClickListener(DialPad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public final boolean onLongClick(View view) {
        DialPad dialPad = this.dialPad;
        if (!dialPad.retryPending) {
            dialPad.retryPending = true;
            dialPad.updateNumber();
            return true;
        }
        return true;
    }
}
