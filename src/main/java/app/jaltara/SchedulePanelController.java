package app.jaltara;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.dispatch.ParamsBuilder;
import app.dispatch3.Presenter;
import app.schedule.ChannelSlot;
import app.schedulestate.SchedulePickerState;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The schedule-message panel of a chat screen: the user picks a day in the month grid, then a
 * time (half hours, 12-hour clock), and confirms to send the typed message at that time. It also
 * runs the three-step first-use tour of the schedule button. The host activity must be a
 * ScheduleHost; binding reaches its input bar.
 */
public final class SchedulePanelController {
    /** Active while the panel or the tour is showing: back then closes them instead of the screen. */
    public final class PanelBackCallback extends OnBackPressedCallback {
        PanelBackCallback() {
            super(false);
        }

        public void setActive(boolean active) {
            setEnabled(active);
        }

        @Override
        public void handleOnBackPressed() {
            if (tooltipShowing) {
                reset();
            } else {
                dismissPanel("back");
            }
        }
    }

    public final TrackableActivity activity;
    public final TrackableActivity host;
    public final ParamsBuilder binding;
    public final ScheduleViewModel viewModel;
    public final SchedulePickerState state = new SchedulePickerState();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PanelBackCallback callbacks = new PanelBackCallback();
    /** Shows the schedule button even while the message field is empty, for the tour. */
    public final Presenter tooltipHelper = new Presenter();

    public final View panel;
    public final View datePanel;
    public final View timePanel;
    public final View confirmButton;
    public final TextView monthLabel;
    public final TextView dateLabel;
    public final TextView summaryText;
    public final RecyclerView calendarGrid;
    public final RecyclerView hourPicker;
    public final RecyclerView minutePicker;
    public final RecyclerView amPmPicker;
    public final JaltaRaDayAdapter dayAdapter;
    public JaltaRaPickerAdapter hourAdapter;
    public JaltaRaPickerAdapter minuteAdapter;
    public JaltaRaPickerAdapter amPmAdapter;

    public final View tooltipStepOne;
    public final View tooltipStepTwo;
    public final View tooltipStepThree;
    public final TextView stepOneTitle;
    public final TextView stepOneBody;
    public final TextView stepTwoBody;
    public final TextView stepThreeBody;
    public boolean tooltipShowing;
    /** Set on tour step one: a tap on the tooltip then opens the panel. */
    public boolean tooltipTapped;
    /** Ends the tour (after step three). */
    public final Runnable finishTask = new ScheduleTask(this, 6);
    /** Moves the tour from step two to step three. */
    public final Runnable nextTask = new ScheduleTask(this, 5);

    public SchedulePanelController(TrackableActivity activity, ParamsBuilder binding, View panel, ScheduleViewModel viewModel) {
        this.activity = activity;
        this.host = activity;
        this.binding = binding;
        this.viewModel = viewModel;
        this.panel = panel;
        datePanel = panel.findViewById(R.id.schedule_panel_date);
        timePanel = panel.findViewById(R.id.schedule_panel_time);
        confirmButton = panel.findViewById(R.id.schedule_confirm);
        monthLabel = panel.findViewById(R.id.schedule_month_label);
        dateLabel = panel.findViewById(R.id.schedule_date_label);
        summaryText = panel.findViewById(R.id.schedule_summary);
        calendarGrid = panel.findViewById(R.id.schedule_calendar_grid);
        hourPicker = panel.findViewById(R.id.schedule_hour_picker);
        minutePicker = panel.findViewById(R.id.schedule_minute_picker);
        amPmPicker = panel.findViewById(R.id.schedule_ampm_picker);
        tooltipStepOne = panel.findViewById(R.id.schedule_tooltip_step_one);
        tooltipStepTwo = panel.findViewById(R.id.schedule_tooltip_step_two);
        tooltipStepThree = panel.findViewById(R.id.schedule_tooltip_step_three);
        stepOneTitle = panel.findViewById(R.id.schedule_tooltip_step_one_title);
        stepOneBody = panel.findViewById(R.id.schedule_tooltip_step_one_body);
        stepTwoBody = panel.findViewById(R.id.schedule_tooltip_step_two_body);
        stepThreeBody = panel.findViewById(R.id.schedule_tooltip_step_three_body);

        dayAdapter = new JaltaRaDayAdapter(new ScheduleObserver(this, 0));
        calendarGrid.setLayoutManager(new GridLayoutManager(activity, 7));
        calendarGrid.setAdapter(dayAdapter);

        panel.findViewById(R.id.schedule_to_time).setOnClickListener(new ScheduleClickListener(this, 0));
        panel.findViewById(R.id.schedule_close).setOnClickListener(new ScheduleClickListener(this, 1));
        confirmButton.setOnClickListener(new ScheduleClickListener(this, 4));
        panel.findViewById(R.id.schedule_tooltip_close).setOnClickListener(new ScheduleClickListener(this, 5));
        tooltipStepOne.setOnClickListener(new ScheduleClickListener(this, 6));
        panel.findViewById(R.id.schedule_prev_month).setOnClickListener(new ScheduleClickListener(this, 8));
        panel.findViewById(R.id.schedule_next_month).setOnClickListener(new ScheduleClickListener(this, 9));
        ((View) binding.scheduleIcon).setOnClickListener(new ScheduleClickListener(this, 2));

        viewModel.loadingState.observe(activity, new ScheduleObserver(this, 3));
        viewModel.resultState.observe(activity, new ScheduleObserver(this, 0));
        activity.getOnBackPressedDispatcher().addCallback(activity, callbacks);
    }

    /** Scrolls a picker so the row at position shows. */
    public static void scrollToPosition(RecyclerView picker, int position) {
        if (picker != null) {
            picker.scrollToPosition(position);
        }
    }

    // ---- analytics ----

    public void trackEvent(String event) {
        AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "chat_schedule|event=" + event);
    }

    public void trackEventWithDetail(String event, String detail) {
        AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction,
                "chat_schedule|event=" + event + "|detail=" + detail);
    }

    // ---- panel ----

    /** Opens the panel on the date step, showing the current month with nothing picked. */
    public void showPanel() {
        AppUtils.hideKeyboard(activity);
        Calendar today = Calendar.getInstance();
        state.hasDate = false;
        state.selectedYear = 0;
        state.selectedMonth = 0;
        state.selectedDay = 0;
        state.displayYear = today.get(Calendar.YEAR);
        state.displayMonth = today.get(Calendar.MONTH);
        datePanel.setVisibility(View.VISIBLE);
        timePanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        updateCalendarGrid();
        updateDateLabel();
        refreshConfirmButton();
        callbacks.setActive(true);
        trackEvent("schedule_panel_one_shown");
    }

    /** Closes the panel; a non-null reason is logged. */
    public void dismissPanel(String reason) {
        panel.setVisibility(View.GONE);
        callbacks.setActive(tooltipShowing);
        if (reason != null) {
            trackEventWithDetail("schedule_panel_dismiss", reason);
        }
    }

    /** Ends the tour: every step hides and its timers stop. */
    public void reset() {
        handler.removeCallbacks(finishTask);
        handler.removeCallbacks(nextTask);
        hideTooltips();
        tooltipShowing = false;
        tooltipTapped = false;
        tooltipHelper.forceShow = false;
        tooltipHelper.update();
        callbacks.setActive(panel.getVisibility() == View.VISIBLE);
    }

    public void hideTooltips() {
        tooltipStepOne.setVisibility(View.GONE);
        tooltipStepTwo.setVisibility(View.GONE);
        tooltipStepThree.setVisibility(View.GONE);
    }

    /** Starts the tour once: not again after it was dismissed, nor while it runs. */
    public void maybeShowTooltip() {
        Boolean shown = AppleAuthManager.getPrefsInstance().getBoolean2(activity.getString(R.string.simple_data_key_schedule_tooltip_shown));
        if (tooltipShowing || Boolean.TRUE.equals(shown)) {
            return;
        }
        tooltipShowing = true;
        callbacks.setActive(true);
        handler.post(new ScheduleTask(this, 3));
    }

    /** A tap on tour step one: the tour moves on to step two. */
    public void onTooltipTapped() {
        if (!tooltipShowing || !tooltipTapped) {
            return;
        }
        tooltipTapped = false;
        trackEventWithDetail("schedule_tooltip_tap", "step1");
        handler.post(new ScheduleTask(this, 4));
    }

    // ---- date step ----

    /** Redraws the month grid: blanks up to the first weekday, then every day; past days are disabled. */
    public void updateCalendarGrid() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(state.displayYear, state.displayMonth, 1);
        Calendar today = Calendar.getInstance();
        int leadingBlanks = month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek();
        if (leadingBlanks < 0) {
            leadingBlanks += 7;
        }
        ArrayList<ChannelSlot> cells = new ArrayList<>();
        for (int i = 0; i < leadingBlanks; i++) {
            cells.add(new ChannelSlot(state.displayYear, state.displayMonth, 0, false, false));
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            boolean past = state.displayYear < today.get(Calendar.YEAR)
                    || (state.displayYear == today.get(Calendar.YEAR) && (state.displayMonth < today.get(Calendar.MONTH)
                    || (state.displayMonth == today.get(Calendar.MONTH) && day < today.get(Calendar.DAY_OF_MONTH))));
            boolean selected = state.selectedDay == day && state.selectedMonth == state.displayMonth
                    && state.selectedYear == state.displayYear;
            cells.add(new ChannelSlot(state.displayYear, state.displayMonth, day, !past, selected));
        }
        dayAdapter.submitList(cells);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        monthLabel.setText(monthFormat.format(month.getTime()));
    }

    /** Shows the picked day, or nothing before one is picked. */
    public void updateDateLabel() {
        updateSelection();
        if (!state.hasDate) {
            dateLabel.setText("");
            return;
        }
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(state.selectedYear, state.selectedMonth, state.selectedDay);
        dateLabel.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(day.getTime()));
    }

    /** A date counts as picked once a day is set. */
    public void updateSelection() {
        state.hasDate = state.selectedDay > 0;
    }

    // ---- time step ----

    /** Sets up the pickers once, and starts the time at the next half hour. */
    public void prepareTimePanel() {
        if (hourAdapter == null) {
            ArrayList<String> hours = new ArrayList<>();
            for (int h = 1; h <= 12; h++) {
                hours.add(String.valueOf(h));
            }
            hourAdapter = setUpPicker(hourPicker, hours);
            minuteAdapter = setUpPicker(minutePicker, new ArrayList<>(Arrays.asList("00", "30")));
            amPmAdapter = setUpPicker(amPmPicker, new ArrayList<>(Arrays.asList("AM", "PM")));
        }
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MINUTE, 30 - (next.get(Calendar.MINUTE) % 30));
        state.hour = next.get(Calendar.HOUR_OF_DAY);
        state.minute = next.get(Calendar.MINUTE) >= 30 ? 30 : 0;
    }

    private JaltaRaPickerAdapter setUpPicker(RecyclerView picker, ArrayList<String> labels) {
        JaltaRaPickerAdapter adapter = new JaltaRaPickerAdapter(activity, labels, new ScheduleObserver(this, 0));
        picker.setLayoutManager(new LinearLayoutManager(activity));
        picker.setAdapter(adapter);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(picker);
        picker.addOnScrollListener(new ScheduleScrollListener(this, adapter, snapHelper));
        return adapter;
    }

    /** Reads the time from the pickers: hours 1-12 with AM/PM, minutes 0 or 30. */
    public void syncPickers() {
        if (hourAdapter != null && minuteAdapter != null && amPmAdapter != null) {
            int hour12 = hourAdapter.selectedIndex + 1;
            boolean pm = amPmAdapter.selectedIndex == 1;
            state.hour = (hour12 % 12) + (pm ? 12 : 0);
            state.minute = minuteAdapter.selectedIndex * 30;
        }
        refreshSummary();
        refreshConfirmButton();
    }

    /** Shows the picked day and time. */
    public void refreshSummary() {
        if (!state.hasDate) {
            summaryText.setText("");
            return;
        }
        Calendar when = Calendar.getInstance();
        when.clear();
        when.set(state.selectedYear, state.selectedMonth, state.selectedDay, state.hour, state.minute);
        summaryText.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(when.getTime()));
    }

    /** Confirm works once a day is picked and a message is typed. */
    public void refreshConfirmButton() {
        boolean enabled = state.hasDate && !isMessageEmpty();
        confirmButton.setEnabled(enabled);
        confirmButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public boolean isMessageEmpty() {
        return ((EditText) binding.messageInput).getText().toString().trim().isEmpty();
    }
}
