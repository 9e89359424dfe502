/*
 * Lists one contact's weekly schedule entries under seven day sections, and lets admins add, edit
 * and delete them. onCreate reads the contact and the admin flag from the intent and caches every
 * day container and title. Each onResume runs a background load with the shared list, and its
 * completion callback rebuilds the day sections from that list. Rows come from addScheduleItem,
 * which attaches edit and delete listeners only for admins, and handleAddClick opens the edit
 * screen in add mode.
 */
package com.pelrenor.app.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.ToolbarHelper;
import app.tasks7.BackgroundTask;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Schedule;

import java.util.ArrayList;

public class PersonalScheduleDetail extends TrackableActivity {
    /**
     * Replaced in onCreate by the intent extra, which falls back to 1 when the extra is absent; it
     * is sent with every load and every add.
     */
    public Long contactId = -1L;
    /**
     * Governs both the toolbar add button and the edit and delete controls on each row, and stays
     * fixed once onCreate reads it.
     */
    public boolean isAdmin = false;
    public String name = "empty";
    /**
     * Holds this placeholder until onCreate; the intent value then replaces it, is null when the
     * extra is missing, and is forwarded as-is to the add screen.
     */
    public String number = "empty";
    /**
     * Handed to the background load and read afterwards by its callback. This class never adds to
     * it, and the callback takes its contents as the contact's full schedule.
     */
    public final ArrayList<Schedule> scheduleList = new ArrayList<>();
    /**
     * One container per weekday; each holds one row per schedule entry and is emptied and refilled
     * on every load.
     */
    public LinearLayout mondayContainer;
    public LinearLayout tuesdayContainer;
    public LinearLayout wednesdayContainer;
    public LinearLayout thursdayContainer;
    public LinearLayout fridayContainer;
    public LinearLayout saturdayContainer;
    public LinearLayout sundayContainer;
    /**
     * Day headings, shown and hidden together with their containers.
     */
    public TextView mondayTitle;
    public TextView tuesdayTitle;
    public TextView wednesdayTitle;
    public TextView thursdayTitle;
    public TextView fridayTitle;
    public TextView saturdayTitle;
    public TextView sundayTitle;
    /**
     * Overall heading, hidden only when the loaded list is empty.
     */
    public TextView scheduleTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_schedule_detail);

        Intent intent = getIntent();
        contactId = intent.getLongExtra("contactId", 1L);
        isAdmin = intent.getBooleanExtra("is_admin", false);
        name = intent.getStringExtra("name");
        number = intent.getStringExtra("number");
        TextView add = (TextView) findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.individual_schedule_toolbar_title, R.string.back, R.string.add);
        // Non-admins get no add button; admins get the shared dispatcher's handler 16.
        if (!isAdmin) {
            add.setVisibility(View.GONE);
        } else {
            add.setOnClickListener(new ViewClickDispatcher(this, 16));
        }
        // Views are looked up once here so that the completion callback in onResume can reuse them
        // on every reload.
        mondayContainer = findViewById(R.id.personal_schedule_container_monday);
        tuesdayContainer = findViewById(R.id.personal_schedule_container_tuesday);
        wednesdayContainer = findViewById(R.id.personal_schedule_container_wednesday);
        thursdayContainer = findViewById(R.id.personal_schedule_container_thursday);
        fridayContainer = findViewById(R.id.personal_schedule_container_friday);
        saturdayContainer = findViewById(R.id.personal_schedule_container_saturday);
        sundayContainer = findViewById(R.id.personal_schedule_container_sunday);
        mondayTitle = findViewById(R.id.monday_schedule_title);
        tuesdayTitle = findViewById(R.id.tuesday_schedule_title);
        wednesdayTitle = findViewById(R.id.wednesday_schedule_title);
        thursdayTitle = findViewById(R.id.thursday_schedule_title);
        fridayTitle = findViewById(R.id.friday_schedule_title);
        saturdayTitle = findViewById(R.id.saturday_schedule_title);
        sundayTitle = findViewById(R.id.sunday_schedule_title);
        scheduleTitle = findViewById(R.id.personal_schedule_title);
    }

    /** The toolbar's add button: opens the add screen with the contact id and the number. */
    public static void handleAddClick(PersonalScheduleDetail activity, View v) {
        AppUtils.disableForSecond(v);
        Intent intent1 = new Intent(activity, EditIndividualSchedule.class);
        intent1.putExtra("type", "add");
        intent1.putExtra("contactId", activity.contactId);
        intent1.putExtra("number", activity.number);
        activity.startActivity(intent1);
    }

    @Override
    public final void onResume() {
        // Loading on each resume, rather than once in onCreate, refreshes the days when this
        // screen comes back from the add or edit screen.
        super.onResume();
        // The callback ignores its argument and works only from scheduleList.
        new BackgroundTask(this, scheduleList, contactId, (o) -> {
            boolean hasMonday = false;
            boolean hasTuesday = false;
            boolean hasWednesday = false;
            boolean hasThursday = false;
            boolean hasFriday = false;
            boolean hasSaturday = false;
            boolean hasSunday = false;
            int allSchedules = scheduleList.size();
            // Each load lists the days afresh: the rows of an earlier load are removed and every
            // section shown again. An empty list then hides the overall title and every day;
            // otherwise only days without entries are hidden.
            for (LinearLayout day : new LinearLayout[] {mondayContainer, tuesdayContainer, wednesdayContainer,
                    thursdayContainer, fridayContainer, saturdayContainer, sundayContainer}) {
                day.removeAllViews();
            }
            for (View section : new View[] {scheduleTitle, mondayContainer, mondayTitle, tuesdayContainer, tuesdayTitle,
                    wednesdayContainer, wednesdayTitle, thursdayContainer, thursdayTitle, fridayContainer, fridayTitle,
                    saturdayContainer, saturdayTitle, sundayContainer, sundayTitle}) {
                section.setVisibility(View.VISIBLE);
            }
            if (!scheduleList.isEmpty()) {
                for (int i = 0; i < allSchedules; i++) {
                    Schedule eachSchedule = scheduleList.get(i);
                    // Day values run from 1 for Sunday to 7 for Saturday, the order of
                    // java.util.Calendar's day constants; any other value adds no row and marks no
                    // day. For example, entries on days 2, 2 and 6 put two rows under Monday in
                    // list order and one row under Friday.
                    switch (eachSchedule.weekDay.value) {
                        case 1:
                            hasSunday = true;
                            addScheduleItem(sundayContainer, eachSchedule);
                            break;
                        case 2:
                            hasMonday = true;
                            addScheduleItem(mondayContainer, eachSchedule);
                            break;
                        case 3:
                            hasTuesday = true;
                            addScheduleItem(tuesdayContainer, eachSchedule);
                            break;
                        case 4:
                            hasWednesday = true;
                            addScheduleItem(wednesdayContainer, eachSchedule);
                            break;
                        case 5:
                            hasThursday = true;
                            addScheduleItem(thursdayContainer, eachSchedule);
                            break;
                        case 6:
                            hasFriday = true;
                            addScheduleItem(fridayContainer, eachSchedule);
                            break;
                        case 7:
                            hasSaturday = true;
                            addScheduleItem(saturdayContainer, eachSchedule);
                            break;
                    }
                }
                // Only days that received a row stay visible: in the example above, the five days
                // other than Monday and Friday are hidden, title and container alike.
                if (!hasSaturday) {
                    saturdayContainer.setVisibility(View.GONE);
                    saturdayTitle.setVisibility(View.GONE);
                }
                if (!hasSunday) {
                    sundayContainer.setVisibility(View.GONE);
                    sundayTitle.setVisibility(View.GONE);
                }
                if (!hasMonday) {
                    mondayContainer.setVisibility(View.GONE);
                    mondayTitle.setVisibility(View.GONE);
                }
                if (!hasTuesday) {
                    tuesdayContainer.setVisibility(View.GONE);
                    tuesdayTitle.setVisibility(View.GONE);
                }
                if (!hasWednesday) {
                    wednesdayContainer.setVisibility(View.GONE);
                    wednesdayTitle.setVisibility(View.GONE);
                }
                if (!hasThursday) {
                    thursdayContainer.setVisibility(View.GONE);
                    thursdayTitle.setVisibility(View.GONE);
                }
                if (!hasFriday) {
                    fridayContainer.setVisibility(View.GONE);
                    fridayTitle.setVisibility(View.GONE);
                }
            } else {
                scheduleTitle.setVisibility(View.GONE);
                saturdayContainer.setVisibility(View.GONE);
                saturdayTitle.setVisibility(View.GONE);
                sundayContainer.setVisibility(View.GONE);
                sundayTitle.setVisibility(View.GONE);
                mondayContainer.setVisibility(View.GONE);
                mondayTitle.setVisibility(View.GONE);
                tuesdayContainer.setVisibility(View.GONE);
                tuesdayTitle.setVisibility(View.GONE);
                wednesdayContainer.setVisibility(View.GONE);
                wednesdayTitle.setVisibility(View.GONE);
                thursdayContainer.setVisibility(View.GONE);
                thursdayTitle.setVisibility(View.GONE);
                fridayContainer.setVisibility(View.GONE);
                fridayTitle.setVisibility(View.GONE);
            }
        }).execute();
    }

    /**
     * Inflates one row into the given day container, shows its start and end times, and for admins
     * ties the row's delete and edit controls to that entry.
     */
    public final void addScheduleItem(final LinearLayout container, final Schedule schedule) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // With no parent passed, the inflater ignores the layout attributes on the row's root, and
        // addView gives the row the container's default layout parameters.
        @SuppressLint("InflateParams") View listItem = inflater.inflate(R.layout.list_view_item_personal_schedule, null);
        container.addView(listItem);

        TextView timeTextView = (TextView) listItem.findViewById(R.id.schedule_time);
        TextView editTextView = (TextView) listItem.findViewById(R.id.schedule_edit);
        TextView deleteTextView = (TextView) listItem.findViewById(R.id.schedule_delete);

        // Both ends go through AppHelpers.to12HourTime and are joined by a spaced hyphen.
        timeTextView.setText(AppHelpers.to12HourTime(schedule.startTime) + " - " + AppHelpers.to12HourTime(schedule.endTime));

        if (isAdmin) {
            // One listener class serves both actions and is told the entry and the action: 0 for
            // delete, 1 for edit.
            deleteTextView.setOnClickListener(new ScheduleActionClickListener(this, schedule, 0));
            editTextView.setOnClickListener(new ScheduleActionClickListener(this, schedule, 1));
        } else {
            // Rows for non-admins show only the time.
            editTextView.setVisibility(View.GONE);
            deleteTextView.setVisibility(View.GONE);
        }
    }
}
