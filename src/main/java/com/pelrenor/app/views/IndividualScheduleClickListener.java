/*
 * Handles clicks on an IndividualSchedule screen using an action code fixed at construction. Codes
 * 0 and 1 open the time picker for the start or the end, 2 confirms the picked time, 3 saves, 4
 * leaves the picker or the screen, and any other code deletes. The confirm step reads pickingStage
 * to choose which field to write, and it refuses a start that is not before the end or an end that
 * is not after the start. The flags hasTimes, startTimeSet and endTimeSet live on the screen and
 * decide whether saving is allowed and whether leaving needs a confirm dialog.
 */
package com.pelrenor.app.views;

import android.view.View;

import com.pelrenor.app.R;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;

public final class IndividualScheduleClickListener implements View.OnClickListener {
    /**
     * This chooses the branch in onClick. Values 0 to 4 each have a case, and every other value
     * deletes.
     */
    public final int action;
    public final IndividualSchedule schedule;

    public IndividualScheduleClickListener(IndividualSchedule individualSchedule, int i) {
        this.action = i;
        this.schedule = individualSchedule;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        IndividualSchedule schedule = this.schedule;
        switch (i) {
            case 0:
                AnalyticsLogger.getInstance().logEvent(schedule.getScreen(), AnalyticsEvent.pickStartTime);
                // pickingStage tells the confirm step which field to write: 1 means start, 2
                // means end.
                schedule.pickingStage = 1;
                schedule.showTimePicker();
                return;
            case 1:
                AnalyticsLogger.getInstance().logEvent(schedule.getScreen(), AnalyticsEvent.pickEndTime);
                schedule.pickingStage = 2;
                schedule.showTimePicker();
                return;
            case 2: {
                AnalyticsLogger.getInstance().logEvent(schedule.getScreen(), AnalyticsEvent.confirmScheduleTime);
                // The picker reports the hour on a 24-hour scale from 0 to 23 and the minute from
                // 0 to 59.
                int hour = schedule.timePicker.getHour();
                int minute = schedule.timePicker.getMinute();
                // Both parts are zero-padded, so 9:05 is stored as "09:05".
                String time = AppHelpers.formatTime(hour, minute);
                // A pickingStage other than 1 or 2 matches neither branch, so nothing is stored
                // and no view changes.
                int target = schedule.pickingStage;
                if (target == 1) {
                    // The start time has to be earlier than the end time
                    if (time != null && schedule.endTime != null) {
                        int endHour = schedule.endHour;
                        // A start at or after the end is refused. For example, with an end of
                        // 17:00, a start of 17:00 or 17:30 shows the warning. The picker then
                        // stays open, the start is not stored and hasTimes is not set.
                        if (hour >= endHour && (hour > endHour || minute >= schedule.endMinute)) {
                            AppDialogs.showMessageDialog(schedule,
                                    schedule.getResources().getString(R.string.individual_schedule_confirm_warning),
                                    "", schedule.getResources().getString(R.string.confirm), schedule, "");
                            return;
                        }
                    }
                    schedule.startTimeText.setText(time);
                    schedule.startTime = time;
                    schedule.startHour = hour;
                    schedule.startMinute = minute;
                    schedule.showScheduleView();
                    schedule.startTimeSet = false;
                    // hasTimes is set only in this branch, so saving in action 3 needs a start
                    // stored here and an end stored in the branch below.
                    schedule.hasTimes = true;
                } else if (target == 2) {
                    // Midnight as an end time stands for the end of the day
                    if (hour == 0 && minute == 0) {
                        time = AppHelpers.formatTime(23, 59);
                        hour = 23;
                        minute = 59;
                    }
                    // The check runs only when a start already exists, so an end picked first is
                    // always stored.
                    if (schedule.startTime != null && time != null) {
                        int startHour = schedule.startHour;
                        // This is the same ordering rule, checked from the end side. A start of
                        // 9:00 with an end of 9:00 or 8:30 shows the warning, and the end is not
                        // stored.
                        if (startHour >= hour && (startHour > hour || schedule.startMinute >= minute)) {
                            AppDialogs.showMessageDialog(schedule,
                                    schedule.getResources().getString(R.string.individual_schedule_confirm_warning),
                                    "", schedule.getResources().getString(R.string.confirm), schedule, "");
                            return;
                        }
                    }
                    schedule.endTimeText.setText(time);
                    schedule.endTime = time;
                    schedule.endHour = hour;
                    schedule.endMinute = minute;
                    schedule.showScheduleView();
                    schedule.startTimeSet = false;
                    // Only this line sets endTimeSet, so it records that an end has been
                    // confirmed.
                    schedule.endTimeSet = true;
                }
                return;
            }
            case 3:
                // Saving needs both a stored start and a stored end. If either is missing, the
                // not-picked-end error is shown and nothing is saved.
                if (schedule.hasTimes && schedule.endTimeSet) {
                    AnalyticsLogger.getInstance().logEvent(schedule.getScreen(), AnalyticsEvent.saveScheduleTime);
                    schedule.saveSchedule();
                } else {
                    AnalyticsLogger.getInstance().logEvent(schedule.getScreen(), AnalyticsEvent.didNotPickEndTime);
                    AppDialogs.showMessageDialog(schedule,
                            schedule.getResources().getString(R.string.individual_schedule_not_pick_end_time_error_title),
                            "", schedule.getResources().getString(R.string.confirm), schedule, "");
                }
                return;
            case 4: {
                AppUtils.hideKeyboard(schedule);
                // In time picker mode this returns to the schedule view. In default mode the flags
                // decide, and in any other mode nothing happens beyond hiding the keyboard.
                int viewState = schedule.pickerMode;
                if (viewState == AppConstants.screenModeTimePicker) {
                    schedule.showScheduleView();
                } else if (viewState == AppConstants.screenModeDefault) {
                    // Every confirm clears startTimeSet, and when it is true the screen closes
                    // without asking.
                    if (schedule.startTimeSet) {
                        schedule.finish();
                    } else {
                        boolean endTimePicked = schedule.endTimeSet;
                        // With nothing confirmed the screen closes. With a start but no end, a
                        // three-button dialog tagged goBack asks first. In every other case an end
                        // exists, and the user is asked whether to save, with the tags saveChanges
                        // and disregardChanges.
                        if (!endTimePicked && !schedule.hasTimes) {
                            schedule.finish();
                        } else if (schedule.hasTimes && !endTimePicked) {
                            AppDialogs.showThreeButtonDialog(schedule, schedule.getResources().getString(R.string.individual_schedule_not_pick_end_time_title), "", schedule.getResources().getString(R.string.individual_schedule_yes_exit), schedule.getResources().getString(R.string.individual_schedule_no), schedule, "goBack");
                        } else {
                            AppDialogs.showTwoButtonDialogWithTags(schedule, schedule.getResources().getString(R.string.individual_schedule_popup_window_title), schedule.getResources().getString(R.string.individual_schedule_popup_window_text), schedule.getResources().getString(R.string.individual_schedule_yes), schedule.getResources().getString(R.string.individual_schedule_no), "saveChanges", "disregardChanges", schedule);
                        }
                    }
                }
                return;
            }
            default:
                AnalyticsLogger.getInstance().logEvent(schedule.getScreen(), AnalyticsEvent.deleteSchedule);
                AppUtils.hideKeyboard(schedule);
                // With nothing confirmed there is nothing to delete, so the screen closes.
                // Otherwise the delete must be confirmed through the button tagged deleteSchedule.
                if (!schedule.endTimeSet && !schedule.hasTimes) {
                    schedule.finish();
                } else {
                    AppDialogs.showTwoButtonDialogWithTags(schedule, schedule.getResources().getString(R.string.individual_schedule_delete_confirm_title), "", schedule.getResources().getString(R.string.individual_schedule_no), schedule.getResources().getString(R.string.individual_schedule_yes_delete), "", "deleteSchedule", schedule);
                }
                return;
        }
    }
}
