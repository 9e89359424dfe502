/*
 * Each change of the picker's value starts a new thread running ValueTask code 6 with the
 * activity, the value list and the new value.
 */
package com.pelrenor.app.views;

import android.widget.NumberPicker;

import java.util.ArrayList;

import dispatch.ValueTask;

public final class SchedulePickerListener implements NumberPicker.OnValueChangeListener {
    public final EditIndividualSchedule activity;
    public final ArrayList values;
    public SchedulePickerListener(EditIndividualSchedule activity, ArrayList values) {
        this.activity = activity;
        this.values = values;
    }
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Fast scrolling starts one thread per step.
        new Thread(new ValueTask(activity, values, newVal, 6)).start();
    }
}
