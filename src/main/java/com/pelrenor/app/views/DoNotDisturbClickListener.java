/*
 * Routes a click on the DoNotDisturb screen to an action chosen by the mode given at construction:
 * save the schedule, open the auto-reply screen, or open the time picker for the start or end
 * time.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.pelrenor.app.R;

public final class DoNotDisturbClickListener implements View.OnClickListener {
    /**
     * Modes 0 and 2 save, 1 opens auto-reply, 3 picks the start time, and any other value picks
     * the end time.
     */
    public final int mode;

    public final DoNotDisturb screen;

    public DoNotDisturbClickListener(DoNotDisturb doNotDisturb, int n) {
        this.mode = n;
        this.screen = doNotDisturb;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        DoNotDisturb doNotDisturb = this.screen;
        switch (n) {
            case 0: {
                int n2 = DoNotDisturb.DEFAULT_INDEX;
                AppUtils.disableForSecond(view);
                doNotDisturb.saveSchedule();
                break;
            }
            case 1: {
                int n2 = DoNotDisturb.DEFAULT_INDEX;
                AppUtils.disableForSecond(view);
                // The screen is flagged as changed before leaving for the auto-reply screen.
                doNotDisturb.scheduleChanged = true;
                doNotDisturb.startActivity(new Intent(doNotDisturb, DoNotDisturbAutoReply.class));
                break;
            }
            case 2: {
                int n2 = DoNotDisturb.DEFAULT_INDEX;
                AppUtils.disableForSecond(view);
                doNotDisturb.saveSchedule();
                break;
            }
            case 3: {
                int n2 = DoNotDisturb.DEFAULT_INDEX;
                AnalyticsLogger.getInstance().logEvent(doNotDisturb.getScreen(), AnalyticsEvent.pickStartTime);
                // selectedPicker records which time the shared picker edits, 2 for start here and
                // 3 for end below. The description is set before the picker is shown so it names
                // the right time.
                doNotDisturb.selectedPicker = 2;
                doNotDisturb.scheduleChanged = true;
                String string = doNotDisturb.getString(R.string.do_not_disturb_start_time);
                doNotDisturb.timePickerDesc.setText(string);
                doNotDisturb.showTimePicker();
                break;
            }
            default: {
                int n2 = DoNotDisturb.DEFAULT_INDEX;
                AnalyticsLogger.getInstance().logEvent(doNotDisturb.getScreen(), AnalyticsEvent.pickEndTime);
                doNotDisturb.selectedPicker = 3;
                doNotDisturb.scheduleChanged = true;
                String string = doNotDisturb.getString(R.string.do_not_disturb_end_time);
                doNotDisturb.timePickerDesc.setText(string);
                doNotDisturb.showTimePicker();
                break;
            }
        }
    }
}
