/*
 * Screen for setting one contact's time window on one weekday. onCreate reads the contact,
 * weekday, number, optional "HH:mm" start and end times and an optional existing Schedule from the
 * intent. It then fills the summary and wires each button to a listener with its own code. The
 * screen switches between the summary and a time picker: pickingStage tells which end is being
 * picked, and pickerMode tells which view is showing. Saving queues the removal of any existing
 * schedule and then the new one, and the result dialog sends "save_and_go_back" back to onEvent,
 * which closes the screen.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.models.ScheduleUpdateTask;
import com.pelrenor.app.models.UserInfo;
import com.ndroid.CoolButton;

import java.util.Locale;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;
import concurrent.PlaybackCounter;
import events.EventListener2;
import logging.Logger2;

public class IndividualSchedule extends TrackableActivity implements EventListener2 {
    public static final int NO_MODE = 0;
    public String contactName;
    public int weekday;
    public String weekdayName;
    public String phoneNumber;
    public String startTime;
    public String endTime;
    public TextView startTimeText;
    public TextView endTimeText;
    public CoolButton pickStartTimeButton;
    public CoolButton pickEndTimeButton;
    public TimePicker timePicker;
    public CoolButton confirmButton;
    public CoolButton saveButton;
    public TextView titleText;
    public TextView timePickerTitle;
    /**
     * Holds AppConstants.screenModeDefault while the summary shows and screenModeTimePicker while
     * the picker shows.
     */
    public int pickerMode;
    public int pickingStage;  //否在选起点时间，0是do nothing，1是选起点时间，2是选终点时间
    public boolean startTimeSet;  //判断有无设起点和终点时间
    public boolean endTimeSet;
    public boolean hasTimes;

    /**
     * Hours and minutes are 24-hour values parsed from the intent times; they stay 0 when no times
     * were passed, and showTimePicker treats an hour of 0 as unset.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public Schedule existingSchedule;

    public IndividualSchedule() {
        pickerMode = AppConstants.screenModeDefault;
        pickingStage = 0;
        // startTimeSet begins true, while endTimeSet only becomes true in onCreate when both times
        // were passed.
        startTimeSet = true;
        endTimeSet = false;
        hasTimes = false;
    }

    @Override
    public final void onEvent(String eventName) {
        // Unknown names are ignored, and a null name throws NullPointerException, as any switch on
        // a String does.
        switch (eventName) {
            case "saveChanges":
                saveSchedule();
                break;
            case "disregardChanges":
            case "goBack":
            case "save_and_go_back":
                finish();
                break;
            // finish is called right after the delete is queued, without waiting for it to run.
            case "deleteSchedule":
                deleteSchedule(existingSchedule);
                finish();
                break;
        }
    }

    public final void deleteSchedule(Schedule s) {
        if (s != null) {
            // The schedule to remove is keyed by the contact id stored under "admin_contact_id",
            // the user's own number, the current weekday and the passed schedule's times, not by
            // phoneNumber.
            Schedule schedule = new Schedule(AppleAuthManager.getPrefsInstance().getLong2("admin_contact_id"), UserInfo.getUserNumber(), weekday, s.startTime, s.endTime);
            // AsyncTask.execute runs on AsyncTask's serial executor, so a delete queued here runs
            // before an insert queued after it.
            AsyncTask.execute(new ScheduleUpdateTask(schedule, 1));
        } else {
            Logger2.e("schedule == null", AnalyticsLogger.getInstance());
        }
    }

    public final void saveSchedule() {
        //先删除当前天的schedule，再添加这个
        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.saveIndividualSchedule);
        Schedule schedule;
        if (existingSchedule == null) {
            endTime = endTimeText.getText().toString();
            startTime = startTimeText.getText().toString();
            startTimeSet = true;
            // The saved times come from the hour and minute fields, not from the strings read
            // above: with startHour 9 and startMinute 5 the start becomes "09:05", and Locale.US
            // keeps the digits ASCII.
            schedule = new Schedule(phoneNumber, weekday, String.format(Locale.US, "%02d", startHour) + ":" + String.format(Locale.US, "%02d", startMinute)
                    , String.format(Locale.US, "%02d", endHour) + ":" + String.format(Locale.US, "%02d", endMinute));
            AsyncTask.execute(new ScheduleUpdateTask(schedule, 1));
        } else {
            // Both branches build the same schedule; the only difference is that an existing one
            // is queued for deletion first.
            deleteSchedule(existingSchedule);
            endTime = endTimeText.getText().toString();
            startTime = startTimeText.getText().toString();
            startTimeSet = true;
            schedule = new Schedule(phoneNumber, weekday, String.format(Locale.US, "%02d", startHour) + ":" + String.format(Locale.US, "%02d", startMinute)
                    , String.format(Locale.US, "%02d", endHour) + ":" + String.format(Locale.US, "%02d", endMinute));
            AsyncTask.execute(new ScheduleUpdateTask(schedule, 1));
        }
        // The dialog opens as soon as the tasks are queued, before they have run, and confirming
        // it fires "save_and_go_back".
        AppDialogs.showActionDialog(this, getResources().getString(R.string.individual_schedule_save_success), "", getResources().getString(R.string.confirm), this, "save_and_go_back");
    }

    public final void showScheduleView() {
        startTimeText.setVisibility(View.VISIBLE);
        endTimeText.setVisibility(View.VISIBLE);
        pickStartTimeButton.setVisibility(View.VISIBLE);
        pickEndTimeButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        // Resets pickerMode so it matches the summary being shown again.
        pickerMode = AppConstants.screenModeDefault;
        titleText.setVisibility(View.VISIBLE);
        timePickerTitle.setVisibility(View.GONE);
    }

    public final void showTimePicker() {
        startTimeText.setVisibility(View.GONE);
        endTimeText.setVisibility(View.GONE);
        pickStartTimeButton.setVisibility(View.GONE);
        pickEndTimeButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        timePicker.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        pickerMode = AppConstants.screenModeTimePicker;
        titleText.setVisibility(View.GONE);
        timePickerTitle.setVisibility(View.VISIBLE);
        // Each opening starts the picker at minute 0, and the hour is only preset when the other
        // end is known.
        timePicker.setMinute(0);
        switch (pickingStage) {
            case 1:  //在选起点时间，有终点时间则默认早一小时
                timePickerTitle.setText(getResources().getString(R.string.individual_schedule_pick_start_time));
                // With endHour 17 the picker opens at 16:00; an end hour of 0 counts as unset and
                // leaves the picker's hour as it was.
                if (endHour != 0) {
                    timePicker.setHour(endHour - 1);
                }
                break;
            case 2: //在选终点时间，有起点时间则默认晚一小时
                timePickerTitle.setText(getResources().getString(R.string.individual_schedule_pick_end_time));
                if (startHour != 0) {
                    timePicker.setHour(startHour + 1);
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.individual_schedule);
        Intent intent = getIntent();
        contactName = intent.getStringExtra("name");
        // Falls back to -2 when the extra is missing, and that value still goes to getWeekdayName.
        weekday = intent.getIntExtra("int_weekday", -2);
        phoneNumber = intent.getStringExtra("number");
        weekdayName = PlaybackCounter.getWeekdayName(weekday);
        startTime = intent.getStringExtra("start_time");
        endTime = intent.getStringExtra("end_time");
        existingSchedule = intent.getParcelableExtra("schedule");  //如果是null就证明这个schedule是新加的 with default date

        startTimeText = findViewById(R.id.individual_schedule_start_time_text);
        endTimeText = findViewById(R.id.individual_schedule_end_time_text);
        pickStartTimeButton = findViewById(R.id.individual_schedule_pick_start_time);
        pickEndTimeButton = findViewById(R.id.individual_schedule_pick_end_time);
        timePicker = findViewById(R.id.time_picker);
        confirmButton = findViewById(R.id.individual_schedule_confirm);
        saveButton = findViewById(R.id.individual_schedule_save);
        titleText = findViewById(R.id.individual_schedule_title);
        timePickerTitle = findViewById(R.id.individual_schedule_time_picker_title);

        String title = getString(R.string.individual_schedule_scheduled_for_someone_on_someday, contactName, weekdayName);
        titleText.setText(title);

        // Both times must be "HH:mm" with two-digit hours: "09:30" gives hour 9 and minute 30, a
        // shorter string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        if (startTime != null && endTime != null) {
            hasTimes = true;
            endTimeSet = true;
            startHour = Integer.parseInt(startTime.substring(0, 2));
            startMinute = Integer.parseInt(startTime.substring(3, 5));
            endHour = Integer.parseInt(endTime.substring(0, 2));
            endMinute = Integer.parseInt(endTime.substring(3, 5));
            // Only the displayed text is converted to 12-hour form; the fields keep their 24-hour
            // values.
            startTimeText.setText(AppHelpers.to12HourTime(startTime));
            endTimeText.setText(AppHelpers.to12HourTime(endTime));
        }


        TextView leftText = findViewById(R.id.toolbar_left);
        TextView rightText = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.individual_schedule_toolbar_title, R.string.back, R.string.delete);

        // Each control gets the same listener class with its own code: 4 for the left toolbar
        // text, 5 for the right one labelled delete, 0 and 1 for the pick buttons, 2 for confirm
        // and 3 for save.
        leftText.setOnClickListener(new IndividualScheduleClickListener(this, 4));
        rightText.setOnClickListener(new IndividualScheduleClickListener(this, 5));
        pickStartTimeButton.setOnClickListener(new IndividualScheduleClickListener(this, 0));

        pickEndTimeButton.setOnClickListener(new IndividualScheduleClickListener(this, 1));
        confirmButton.setOnClickListener(new IndividualScheduleClickListener(this, 2));

        saveButton.setOnClickListener(new IndividualScheduleClickListener(this, 3));


    }
}
