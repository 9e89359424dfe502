package schedule;

import com.pelrenor.app.R;

/**
 * What a chat reminder asks the user to do, with the label shown for it.
 */
public enum ReminderAction {
    CallBack(R.string.reminder_due_popup_action_call_back),
    SendText(R.string.reminder_due_popup_action_send_text),
    FollowUp(R.string.reminder_due_popup_action_follow_up);

    public final int labelRes;

    ReminderAction(int labelRes) {
        this.labelRes = labelRes;
    }
}
