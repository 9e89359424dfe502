/*
 * Handles two buttons on a personal schedule detail screen, chosen by action. Action 0 logs a
 * delete event and asks for confirmation, leaving the delete itself to BackgroundActionRunnable.
 * Any other value opens EditIndividualSchedule for the same schedule. Both paths first pass the
 * tapped view to AppUtils.disableForSecond.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Schedule;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;

public final class ScheduleActionClickListener implements View.OnClickListener {
    /**
     * 0 selects delete, and every other value selects edit.
     */
    public final int action;
    public final PersonalScheduleDetail detail;
    public final Schedule schedule;

    public ScheduleActionClickListener(PersonalScheduleDetail detail, Schedule schedule, int action) {
        this.action = action;
        this.detail = detail;
        this.schedule = schedule;
    }

    @Override
    public final void onClick(View view) {
        Schedule targetSchedule = this.schedule;
        switch (this.action) {
            case 0: {
                AppUtils.disableForSecond(view);
                AnalyticsLogger analytics = AnalyticsLogger.getInstance();
                PersonalScheduleDetail personalScheduleDetail = this.detail;
                // The event is logged with the screen and the detail's name before the dialog
                // appears, so it is recorded even if the user then answers no.
                analytics.logEventWithLabel(personalScheduleDetail.getScreen(), AnalyticsEvent.deleteSchedule, personalScheduleDetail.name);
                // Only the last button carries an action; BackgroundActionRunnable (1) performs the
                // delete.
                AppDialogs.showTwoButtonDialog(personalScheduleDetail, personalScheduleDetail.getResources().getString(R.string.individual_schedule_delete_confirm_title), "", personalScheduleDetail.getResources().getString(R.string.individual_schedule_no), personalScheduleDetail.getResources().getString(R.string.individual_schedule_yes_delete), null, new BackgroundActionRunnable(1, personalScheduleDetail, targetSchedule));
                return;
            }
            default: {
                PersonalScheduleDetail personalScheduleDetail = this.detail;
                AppUtils.disableForSecond(view);
                // The editor gets type "edit" plus the schedule's id and the screen's contactId
                // and number, each under a fixed extra key.
                Intent intent = new Intent(personalScheduleDetail, EditIndividualSchedule.class);
                intent.putExtra("type", "edit");
                intent.putExtra("targetScheduleId", targetSchedule.id);
                intent.putExtra("contactId", personalScheduleDetail.contactId);
                intent.putExtra("number", personalScheduleDetail.number);
                personalScheduleDetail.startActivity(intent);
                return;
            }
        }
    }
}
