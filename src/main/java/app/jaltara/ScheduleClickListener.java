/*
 * Routes clicks from the schedule panel's views to SchedulePanelController, with one listener
 * instance per view and the int which choosing what onClick does. The actions cover closing or
 * reopening the panel, dismissing the tooltip, replaying the schedule-icon tap, moving from the
 * date panel to the time panel, stepping the displayed calendar month, and confirming. Confirming
 * builds a ScheduledTime from the controller's SchedulePickerState and checks it against the
 * clock. It then either puts an error LoadingState on the view model's LiveData or passes an
 * ExtendedShowState to loadSchedule. ScheduleObserver reacts to those results.
 */
package app.jaltara;

import app.callbacks.AppConstants;
import app.callbacks.AppleAuthManager;
import app.callbacks4.ExtendedShowState;
import app.dispatch.ParamsBuilder;
import app.dispatch3.Presenter;
import app.schedulestate.SchedulePickerState;
import app.scheduletime.ScheduledTime;
import app.viewhelpers.ViewPostHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.UserInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class ScheduleClickListener implements android.view.View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 to 8 have their own cases, and any other value, negatives
     * included, steps the calendar forward one month.
     */
    public final int which;
    public final SchedulePanelController controller;

    public ScheduleClickListener(SchedulePanelController schedulePanelController, int i) {
        this.which = i;
        this.controller = schedulePanelController;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Each case returns as soon as its action is done, so no case falls through into the next.
        switch (this.which) {
            case 1:
                this.controller.dismissPanel("close");
                return;
            case 2:
                this.controller.showPanel();
                return;
            case 3:
                this.controller.showPanel();
                return;
            case 5:
                SchedulePanelController controller = this.controller;
                // Logs the dismissal, stores TRUE in preferences under the tooltip-shown string
                // key, and only then resets the controller.
                controller.trackEventWithDetail("schedule_tooltip_dismiss:x", "step1");
                AppConstants.isTestMode.getClass();
                AppleAuthManager.getPrefsInstance().putBoolean2(controller.activity.getString(R.string.simple_data_key_schedule_tooltip_shown), Boolean.TRUE);
                controller.reset();
                return;
            case 6:
                SchedulePanelController controller2 = this.controller;
                ParamsBuilder binding = controller2.binding;
                // tooltipTapped is set by ScheduleTask step 0, so the icon tap is replayed only
                // after the first tooltip step has appeared.
                if (controller2.tooltipTapped) {
                    // Force the icon visible first, then click it only if it actually became
                    // visible.
                    if (((android.widget.ImageView) binding.scheduleIcon).getVisibility() != android.view.View.VISIBLE) {
                        Presenter presenter = controller2.tooltipHelper;
                        presenter.forceShow = true;
                        presenter.update();
                    }
                    if (((android.widget.ImageView) binding.scheduleIcon).getVisibility() == android.view.View.VISIBLE) {
                        ((android.widget.ImageView) binding.scheduleIcon).performClick();
                        return;
                    }
                    return;
                }
                return;
            case 0:
                SchedulePanelController panelController = this.controller;
                // updateSelection runs before the hasDate check. If no date is set, nothing else
                // happens and the date panel stays on screen.
                panelController.updateSelection();
                if (panelController.state.hasDate) {
                    panelController.prepareTimePanel();
                    // The date panel is swapped out for the time panel.
                    panelController.datePanel.setVisibility(android.view.View.GONE);
                    panelController.timePanel.setVisibility(android.view.View.VISIBLE);
                    panelController.trackEvent("schedule_panel_two_shown");
                    panelController.refreshSummary();
                    panelController.refreshConfirmButton();
                    // ScheduleTask case 1 later scrolls the hour, minute and AM/PM pickers to the
                    // state's time, so the swap above has to happen first.
                    ViewPostHelper.post(panelController.timePanel, new ScheduleTask(panelController, 1));
                }
                return;
            case 4:
                // The button is disabled further down, so a second tap during the same submit is
                // ignored here.
                if (view.isClickable()) {
                    SchedulePanelController controller3 = this.controller;
                    if (!controller3.isMessageEmpty()) {
                        controller3.trackEvent("schedule_confirm_tap");
                        view.setClickable(false);
                        view.setEnabled(false);
                        ExtendedShowState message = null;
                        if (!controller3.isMessageEmpty()) {
                            String trim = ((android.widget.EditText) controller3.binding.messageInput).getText().toString().trim();
                            if (!trim.isEmpty()) {
                                String conversationId = ((ScheduleHost) controller3.host).getConversationId();
                                if (conversationId != null) {
                                    SchedulePickerState state = controller3.state;
                                    // Builds the time from the selected day plus the state's hour
                                    // and minute. The hour is 0 to 23, as ScheduleTask's hour % 12
                                    // handling shows.
                                    ScheduledTime scheduledTime = new ScheduledTime(state.selectedYear, state.selectedMonth, state.selectedDay, state.hour, state.minute);
                                    UserInfo session = UserInfo.instance;
                                    ScheduleViewModel viewModel = controller3.viewModel;
                                    String string = controller3.activity.getString(R.string.chat_schedule_error_too_early);
                                    session.getClass();
                                    String phone = UserInfo.getUserNumber();
                                    // Free-plan users get delivered = false on the outgoing
                                    // message, and all others get true.
                                    boolean delivered = !session.isFreePlan();
                                    LoadingState currentState = (LoadingState) viewModel.loadingState.getValue();
                                    // When a schedule request is already loading, the click
                                    // returns here and the button stays disabled until
                                    // LoadingState changes.
                                    if (currentState == null || !currentState.loading) {
                                        viewModel.session.getClass();
                                        TimeZone tz = TimeZone.getDefault();
                                        Locale locale = Locale.getDefault();
                                        long scheduledMillis = scheduledTime.toMillis(tz);
                                        // Times less than two minutes ahead are rejected.
                                        if (scheduledMillis < System.currentTimeMillis() + 120000) {
                                            // For example, a time 90 seconds ahead gives 90000 <
                                            // 120000 and is rejected. In that case the true flag
                                            // and the null fields mark the result as an error.
                                            message = new ExtendedShowState(true, null, null, null, null, 0L);
                                        } else {
                                            // Uses the trimmed input as the message text and "out"
                                            // and "schedule" as fixed tags.
                                            ChatMessage chatMsg = new ChatMessage("out", phone, conversationId, trim, "schedule");
                                            chatMsg.delivered = delivered;
                                            java.util.Date date = new java.util.Date(scheduledTime.toMillis(tz));
                                            // A medium date and a short time give the local
                                            // display string.
                                            DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
                                            fmt.setTimeZone(tz);
                                            chatMsg.attachmentType = fmt.format(date);
                                            // thumbnailUrl gets the UTC instant in ISO form and
                                            // attachmentType gets the local display string, so
                                            // both views of one moment travel with the message.
                                            SimpleDateFormat utcFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                                            utcFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            chatMsg.thumbnailUrl = utcFmt.format(new java.util.Date(scheduledMillis));
                                            message = new ExtendedShowState(false, conversationId, chatMsg, chatMsg.thumbnailUrl, chatMsg.attachmentType, scheduledMillis);
                                        }
                                        // enabled is true only on the rejected path. The error
                                        // LoadingState has loading = false, so ScheduleObserver
                                        // case 3 re-enables the button and shows the too-early
                                        // text in a dialog.
                                        if (message.enabled) {
                                            viewModel.loadingState.setValue(new LoadingState(false, string));
                                            return;
                                        } else {
                                            viewModel.loadSchedule(message);
                                            return;
                                        }
                                    }
                                    return;
                                }
                                // With no conversation ID, nothing is sent and the button is made
                                // tappable again.
                                view.setClickable(true);
                                view.setEnabled(true);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                this.controller.dismissPanel("close");
                return;
            case 8:
                SchedulePanelController schedulePanelController = this.controller;
                schedulePanelController.getClass();
                Calendar cal = Calendar.getInstance();
                SchedulePickerState state = schedulePanelController.state;
                // Months are 0-based. add() carries into the year, so month 0 of year Y becomes
                // month 11 of Y-1.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.YEAR, state.displayYear);
                cal.set(Calendar.MONTH, state.displayMonth);
                cal.add(Calendar.MONTH, -1);
                Calendar today = Calendar.getInstance();
                // The month goes back only when the earlier month is not before the current one.
                // For example, if today is month 5 and month 5 is shown, going back gives month 4,
                // which is earlier, so the state is left as it is.
                boolean isPastAllowed = cal.get(Calendar.YEAR) < today.get(Calendar.YEAR) || (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR) && cal.get(Calendar.MONTH) < today.get(Calendar.MONTH));
                if (!isPastAllowed) {
                    state.displayYear = cal.get(Calendar.YEAR);
                    state.displayMonth = cal.get(Calendar.MONTH);
                    schedulePanelController.updateCalendarGrid();
                    return;
                }
                return;
            default:
                // Going forward has no limit. Month 11 plus one becomes month 0 of the next year,
                // and then the grid is redrawn.
                SchedulePanelController schedulePanelController2 = this.controller;
                schedulePanelController2.getClass();
                Calendar cal2 = Calendar.getInstance();
                SchedulePickerState state2 = schedulePanelController2.state;
                cal2.set(Calendar.DAY_OF_MONTH, 1);
                cal2.set(Calendar.YEAR, state2.displayYear);
                cal2.set(Calendar.MONTH, state2.displayMonth);
                cal2.add(Calendar.MONTH, 1);
                state2.displayYear = cal2.get(Calendar.YEAR);
                state2.displayMonth = cal2.get(Calendar.MONTH);
                schedulePanelController2.updateCalendarGrid();
                return;
        }
    }
}
