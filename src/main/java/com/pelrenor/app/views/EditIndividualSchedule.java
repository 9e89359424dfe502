/*
 * Screen for editing one schedule. It reads the number, target schedule id and schedule type from
 * the intent, then sets up two hour pickers and a weekday list. The start picker offers 12:00 AM
 * to 11:00 PM and the end picker 1:00 AM to 11:59 PM, each with 24 entries, so index i marks hour
 * i as a start and the end of that hour as an end. The toolbar's right action goes to
 * ViewClickDispatcher. The start picker's change listener is a SchedulePickerListener that is
 * handed the end list.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ToolbarHelper;
import app.display.AdUtils;

import com.pelrenor.app.R;

import java.util.ArrayList;

public class EditIndividualSchedule extends TrackableActivity
{
    public NumberPicker startTimePicker;
    public NumberPicker endTimePicker;
    public WeekdayAdapter weekdayAdapter;
    public String scheduleType;
    public String phoneNumber;
    public long targetScheduleId;
    public static final int DEFAULT_INDEX = 0;

    // Start options begin at midnight, end options finish at 11:59 PM
    public static void fillTimeOptions(final ArrayList array, final boolean isStartPicker) {
        array.clear();
        if (isStartPicker) {
            array.add("12:00 AM");
        }
        AdUtils.addFourItems(array, "1:00 AM", "2:00 AM", "3:00 AM", "4:00 AM");
        AdUtils.addFourItems(array, "5:00 AM", "6:00 AM", "7:00 AM", "8:00 AM");
        AdUtils.addFourItems(array, "9:00 AM", "10:00 AM", "11:00 AM", "12:00 PM");
        AdUtils.addFourItems(array, "1:00 PM", "2:00 PM", "3:00 PM", "4:00 PM");
        AdUtils.addFourItems(array, "5:00 PM", "6:00 PM", "7:00 PM", "8:00 PM");
        array.add("9:00 PM");
        array.add("10:00 PM");
        array.add("11:00 PM");
        if (!isStartPicker) {
            array.add("11:59 PM");
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_edit_individual_schedule);
        final Intent intent = this.getIntent();
        this.phoneNumber = intent.getStringExtra("number");
        intent.getLongExtra("contactId", -1L);
        // Defaults to -1 when the extra is absent.
        this.targetScheduleId = intent.getLongExtra("targetScheduleId", -1L);
        this.scheduleType = intent.getStringExtra("type");
        final TextView viewById = (TextView)this.findViewById(R.id.toolbar_right);

        ToolbarHelper.setToolbarTitles(this, R.string.edit_schedule_toolbar_title, R.string.back, R.string.save);

        viewById.setOnClickListener(new ViewClickDispatcher(this, 12));


        this.startTimePicker = (NumberPicker) findViewById(R.id.start_time_number_picker);
        this.endTimePicker = (NumberPicker) findViewById(R.id.end_time_number_picker);
        // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS. It stops the picker's inner text field from
        // taking focus and raising the keyboard, so values change only by scrolling.
        this.startTimePicker.setDescendantFocusability(393216);
        this.endTimePicker.setDescendantFocusability(393216);
        // Without wrapping, scrolling stops at the first and last entries instead of jumping from
        // the end of the day back to its start.
        this.startTimePicker.setWrapSelectorWheel(false);
        this.endTimePicker.setWrapSelectorWheel(false);
        final ArrayList list = new ArrayList();
        final ArrayList list2 = new ArrayList();
        fillTimeOptions(list, true);
        fillTimeOptions(list2, false);
        final String[] array = (String[]) list.toArray(new String[0]);
        final String[] array2 = (String[]) list2.toArray(new String[0]);
        this.startTimePicker.setDisplayedValues(array);
        this.endTimePicker.setDisplayedValues(array2);
        this.startTimePicker.setMinValue(0);
        // The range 0 to length − 1 (0–23) maps each index to exactly one label.
        this.startTimePicker.setMaxValue(array.length - 1);
        this.endTimePicker.setMinValue(0);
        this.endTimePicker.setMaxValue(array2.length - 1);
        this.startTimePicker.setOnValueChangedListener(new SchedulePickerListener(this, list2));
        this.weekdayAdapter = new WeekdayAdapter();
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.edit_schedule_weekdays_recyclerview);
        recyclerView.setAdapter(this.weekdayAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(null, RecyclerView.VERTICAL, false));
        // Suppresses further layout and scroll calls on the list, so the weekday rows stay as
        // first laid out.
        recyclerView.suppressLayout(true);
    }
}
