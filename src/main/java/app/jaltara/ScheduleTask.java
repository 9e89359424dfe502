/*
 * Runs deferred steps for SchedulePanelController, with which choosing the step. Case 1 scrolls
 * the time pickers to match SchedulePickerState. The other cases drive a three-step tooltip tour:
 * hide the keyboard, show step one 180 ms later, fill a draft message and show step two, show step
 * three, and then hide everything. Each tour step first checks tooltipShowing, so once that flag
 * is false any step still pending does nothing. Steps two and three schedule the next step on the
 * controller's handler after 2000 ms through its nextTask and finishTask.
 */
package app.jaltara;

import app.dispatch.ParamsBuilder;
import app.dispatch3.Presenter;
import app.callbacks.AppUtils;
import app.schedulestate.SchedulePickerState;

import com.pelrenor.app.R;

public final class ScheduleTask implements Runnable {
    public final int which;
    public final SchedulePanelController controller;

    public ScheduleTask(SchedulePanelController schedulePanelController, int i) {
        this.which = i;
        this.controller = schedulePanelController;
    }

    @Override
    public final void run() {
        switch (this.which) {
            default:
                SchedulePanelController controller = this.controller;
                // Clearing both flags ends the tour, and it also disables the icon-tap replay in
                // ScheduleClickListener case 6.
                controller.hideTooltips();
                controller.tooltipShowing = false;
                controller.tooltipTapped = false;
                return;
            case 5:
                SchedulePanelController controller2 = this.controller;
                if (controller2.tooltipShowing) {
                    // callbacks is activated before step three is posted, so it is already active
                    // when step three runs.
                    controller2.callbacks.setActive(true);
                    ((androidx.constraintlayout.widget.ConstraintLayout) controller2.binding.root).post(new ScheduleTask(controller2, 2));
                    return;
                }
                return;
            case 1:
                SchedulePanelController controller3 = this.controller;
                // When any adapter is still null, positioning is skipped but syncPickers still
                // runs.
                if (controller3.hourAdapter != null && controller3.minuteAdapter != null && controller3.amPmAdapter != null) {
                    SchedulePickerState state = controller3.state;
                    int hour = state.hour;
                    // For example, hour 0 gives 12 (index 11, AM) and hour 13 gives 1 (index 0,
                    // PM). The hour list runs 1 to 12, so the index is hour12 - 1.
                    int hour12 = hour % 12;
                    if (hour12 == 0) {
                        hour12 = 12;
                    }
                    boolean isPm = hour >= 12;
                    // The minute list has two slots: 0 to 29 maps to index 0, and 30 or more maps
                    // to index 1. Math.min keeps the index at 1 or below.
                    int minuteIndex = Math.min(1, state.minute / 30);
                    JaltaRaPickerAdapter hourAdapter = controller3.hourAdapter;
                    int hourIndex = hour12 - 1;
                    hourAdapter.selectItem(hourIndex, null);
                    controller3.minuteAdapter.selectItem(minuteIndex, null);
                    controller3.amPmAdapter.selectItem(isPm ? 1 : 0, null);
                    SchedulePanelController.scrollToPosition(controller3.hourPicker, hourIndex);
                    SchedulePanelController.scrollToPosition(controller3.minutePicker, minuteIndex);
                    SchedulePanelController.scrollToPosition(controller3.amPmPicker, isPm ? 1 : 0);
                }
                controller3.syncPickers();
                return;
            case 2:
                SchedulePanelController controller4 = this.controller;
                if (controller4.tooltipShowing) {
                    android.widget.TextView body = controller4.stepThreeBody;
                    if (body != null) {
                        body.setText(R.string.chat_schedule_tooltip_step_three_title);
                    }
                    android.view.View step3Panel = controller4.tooltipStepThree;
                    controller4.hideTooltips();
                    if (step3Panel != null) {
                        step3Panel.setVisibility(android.view.View.VISIBLE);
                    }
                    controller4.trackEventWithDetail("schedule_tooltip_shown", "step3");
                    controller4.handler.postDelayed(controller4.finishTask, 2000L);
                    return;
                }
                return;
            case 0:
                SchedulePanelController controller5 = this.controller;
                if (controller5.tooltipShowing) {
                    ParamsBuilder bind = controller5.binding;
                    // The icon is forced visible so the replay in ScheduleClickListener case 6 can
                    // find it and click it.
                    if (((android.widget.ImageView) bind.scheduleIcon).getVisibility() != android.view.View.VISIBLE) {
                        Presenter presenter = controller5.tooltipHelper;
                        presenter.forceShow = true;
                        presenter.update();
                    }
                    controller5.tooltipTapped = true;
                    android.widget.TextView titleView = controller5.stepOneTitle;
                    if (titleView != null) {
                        titleView.setText(R.string.chat_schedule_tooltip_step_one_title);
                    }
                    android.widget.TextView messageView = controller5.stepOneBody;
                    if (messageView != null) {
                        messageView.setText(R.string.chat_schedule_tooltip_step_one_message);
                    }
                    android.view.View panel = controller5.tooltipStepOne;
                    // The panel is made visible after hideTooltips, so it stays shown while the
                    // other steps are hidden.
                    controller5.hideTooltips();
                    if (panel != null) {
                        panel.setVisibility(android.view.View.VISIBLE);
                    }
                    controller5.trackEventWithDetail("schedule_tooltip_shown", "step1");
                    return;
                }
                return;
            case 3:
                SchedulePanelController controller6 = this.controller;
                if (controller6.tooltipShowing) {
                    AppUtils.hideKeyboard(controller6.activity);
                    ((android.widget.LinearLayout) controller6.binding.inputBar).postDelayed(new ScheduleTask(controller6, 0), 180L);
                    return;
                }
                return;
            case 4:
                SchedulePanelController controller7 = this.controller;
                if (controller7.tooltipShowing) {
                    ParamsBuilder bind = controller7.binding;
                    ((android.widget.EditText) bind.messageInput).setText(R.string.schedule_tooltip_draft_message);
                    android.widget.EditText editText = (android.widget.EditText) bind.messageInput;
                    // Moves the cursor to the end of the draft text.
                    editText.setSelection(editText.getText().length());
                    android.widget.TextView editView = controller7.stepTwoBody;
                    if (editView != null) {
                        editView.setText(R.string.chat_schedule_tooltip_step_two_title);
                    }
                    android.view.View stepView = controller7.tooltipStepTwo;
                    controller7.hideTooltips();
                    if (stepView != null) {
                        stepView.setVisibility(android.view.View.VISIBLE);
                    }
                    controller7.trackEventWithDetail("schedule_tooltip_shown", "step2");
                    controller7.handler.postDelayed(controller7.nextTask, 2000L);
                    return;
                }
                return;
        }
    }
}
