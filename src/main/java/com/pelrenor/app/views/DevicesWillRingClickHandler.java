/*
 * Handles taps on the ring-mode screen. The integer passed at construction fixes what each
 * instance does, so one type serves the back button and both mode rows.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AppUtils;

// Action 0 closes the screen; the other actions switch which ring mode tick is shown.
public final class DevicesWillRingClickHandler implements View.OnClickListener {

    /**
     * Fixed at construction and read on every click to choose the switch branch.
     */
    public final int action;
    public final DevicesWillRing ringScreen;

    public DevicesWillRingClickHandler(DevicesWillRing ring, int i) {
        action = i;
        ringScreen = ring;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                int defaultValue = DevicesWillRing.defaultValue;
                AppUtils.disableForSecond(view);
                ringScreen.onBackPressed();
                break;
            }
            case 1: {
                ringScreen.sequentiallyTick.setVisibility(View.VISIBLE);
                ringScreen.simultaneouslyTick.setVisibility(View.INVISIBLE);
                break;
            }
            // Every id other than 0 or 1 lands here, so 2 or any unexpected id selects the
            // simultaneous tick. After either mode branch exactly one of the two ticks is visible.
            default: {
                ringScreen.sequentiallyTick.setVisibility(View.INVISIBLE);
                ringScreen.simultaneouslyTick.setVisibility(View.VISIBLE);
            }
        }
    }
}
