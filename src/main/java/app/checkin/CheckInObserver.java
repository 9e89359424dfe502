/*
 * One LiveData observer class serves three streams of the check-in screen, chosen by kind. Kind 0
 * takes the list of days, logs each one and rebuilds the container's rows through
 * CodeAndCheckInAdapter. Kind 1 applies a ButtonState to the action button and logs the first
 * state it sees. Any other kind takes one-shot CheckInEvent results, dismisses the loading dialog
 * and shows a success or failure dialog.
 */
package app.checkin;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.DialogActionRunnable;
import app.callbacks.AppDialogs;
import app.dispatch5.DispatchTask;
import app.ui.CodeAndCheckInAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_check_in.ui.CheckIn;
import com.pelrenor.app.network.ServerSideApi;

import text.Strings;

import java.util.ArrayList;
import java.util.List;

public final class CheckInObserver implements Observer {
    /**
     * Fixed per instance. The value onChanged receives must match the kind (a list of CheckInDay,
     * a ButtonState or a CheckInEvent), or the casts below fail.
     */
    public final int kind;
    public final CheckIn checkIn;

    public CheckInObserver(CheckIn checkIn, int kind) {
        this.kind = kind;
        this.checkIn = checkIn;
    }

    @Override
    public void onChanged(Object any) {
        switch (this.kind) {
            case 0: {
                List<CheckInDay> days = (List<CheckInDay>) any;
                // A null list is handled as empty: a count of zero is logged and the container is
                // simply cleared.
                if (days == null) {
                    days = new ArrayList<CheckInDay>();
                }
                int placeholder1 = CheckIn.placeholder;
                StringBuilder logInfo1 = new StringBuilder();
                logInfo1.append("CheckIn: dayItems count=").append(days.size()).append(" (UserInfo.getCheckInRewardList -> CacheDataManager key free_user_ad_info_reward_list or ServerSideAPI.getCheckInStatus reward_list)");
                String firstEntry = logInfo1.toString();
                AnalyticsLogger.logLongMessage(firstEntry);
                // Days are logged in index order, one long message per entry, before any view is
                // touched.
                for (int i = 0; i < days.size(); i = i + 1) {
                    CheckInDay day = days.get(i);
                    StringBuilder entryBuilder = Strings.builderWithInt(i, "CheckIn: dayItems[", "] day=");
                    entryBuilder.append(day.day).append(" points=").append(day.points).append(" status=");
                    int stateCode = day.status;
                    // Maps the status code to a log name: 1 AVAILABLE, 2 LOCKED, 3 COMPLETED, and
                    // anything else the text null.
                    String stateName = stateCode != 1 ? (stateCode != 2 ? (stateCode != 3 ? "null" : "COMPLETED") : "LOCKED") : "AVAILABLE";
                    entryBuilder.append(stateName);
                    entryBuilder.append(" bigReward=");
                    entryBuilder.append(day.bigReward);
                    entryBuilder.append(" currentDayHighlight=");
                    entryBuilder.append(day.currentDayHighlight);
                    String entryInfo = entryBuilder.toString();
                    AnalyticsLogger.logLongMessage(entryInfo);
                }
                // The adapter gets its own copy, so it does not share the list instance held by
                // LiveData.
                ArrayList<CheckInDay> items = new ArrayList<CheckInDay>(days);
                CodeAndCheckInAdapter adapter = new CodeAndCheckInAdapter(checkIn, items);
                // Old rows are removed first so that a second emission replaces the rows rather
                // than appending to them. Each row is then built by getView with no recycled view
                // and added straight to the container, so every day gets its own view.
                checkIn.containerLayout.removeAllViews();
                for (int pos = 0; pos < adapter.items.size(); pos = pos + 1) {
                    View view = adapter.getView(pos, null, checkIn.containerLayout);
                    checkIn.containerLayout.addView(view);
                }
                break;
            }
            case 1: {
                ButtonState buttonState = (ButtonState) any;
                Button performBtn = (Button) checkIn.binding.second;
                // A null state leaves the button as it is.
                if (buttonState == null) {
                    return;
                }
                boolean ready = buttonState.enabled;
                int strId = buttonState.textResId;
                performBtn.setText(strId);
                boolean activate = ready;
                performBtn.setEnabled(activate);
                float alphaVal = buttonState.alpha;
                performBtn.setAlpha(alphaVal);
                // Enabled uses the primary ripple with white text. Disabled uses the gray fill
                // with the chat timestamp color, alongside the 0.5 alpha that updateEligibility
                // sets.
                if (ready) {
                    int rippleDrawable = R.drawable.btn_primary_ripple;
                    performBtn.setBackgroundResource(rippleDrawable);
                    int whiteColor = checkIn.getColor(android.R.color.white);
                    performBtn.setTextColor(whiteColor);
                } else {
                    int grayBackground = R.drawable.bg_r24_fill_gray_2;
                    performBtn.setBackgroundResource(grayBackground);
                    int timestampColor = checkIn.getColor(R.color.chat_timestamp_text);
                    performBtn.setTextColor(timestampColor);
                }
                // pending makes the analytics event fire once until it is cleared. If the states
                // arrive as available and then checked-in, only check_in_button_state_available is
                // logged, though the button still follows both.
                if (!checkIn.pending) {
                    checkIn.pending = true;
                    String eventName = ready ? "check_in_button_state_available" : "check_in_button_state_checked_in";
                    AnalyticsLogger analytics = AnalyticsLogger.getInstance();
                    AnalyticsComponent screenName = checkIn.getScreen();
                    AnalyticsEvent userActionEvent = AnalyticsEvent.userAction;
                    analytics.logEventWithLabel(screenName, userActionEvent, eventName);
                }
                break;
            }
            default: {
                CheckInEvent resultEvent = (CheckInEvent) any;
                int placeholder = CheckIn.placeholder;
                if (resultEvent == null) {
                    return;
                }
                // An event is delivered only once.
                CheckInOutcome content = null;
                // consumed is set before the result is read. When LiveData redelivers the same
                // event to a new observer, for example after the screen is recreated, content
                // stays null and nothing is shown twice.
                if (!resultEvent.consumed) {
                    resultEvent.consumed = true;
                    content = resultEvent.result;
                }
                if (content == null) {
                    return;
                }
                // The request is over: its "Server connecting" dialog goes before the answer shows.
                if (content instanceof CheckInSuccess || content instanceof CheckInFailure) {
                    ServerSideApi.dismissLoadingDialog(checkIn);
                }
                if (content instanceof CheckInSuccess) {
                    Object[] args = new Object[1];
                    CheckInSuccess successResult = (CheckInSuccess) content;
                    AnalyticsLogger analytics = AnalyticsLogger.getInstance();
                    AnalyticsComponent screenName = checkIn.getScreen();
                    AnalyticsEvent userActionEvent = AnalyticsEvent.userAction;
                    analytics.logEventWithLabel(screenName, userActionEvent, "dialog_check_in_completed_show");
                    int pts = successResult.pointsAwarded;
                    // The positive button runs a DispatchTask on the screen. The negative one runs
                    // CheckInCloseTask kind 0, which logs the close and reloads status.
                    DispatchTask ratingAction = new DispatchTask(22, checkIn, checkIn);
                    CheckInCloseTask closeCheckIn = new CheckInCloseTask(checkIn, 0);
                    String title = checkIn.getString(R.string.check_in_complete_title);
                    Resources deviceResources = checkIn.getResources();
                    int quantityRes = R.plurals.check_in_complete_message_plural;
                    args[0] = pts;
                    // getQuantityString picks the plural form from pts and formats pts into it;
                    // for example, pts 5 selects the form for 5 and fills in 5.
                    String message = deviceResources.getQuantityString(quantityRes, pts, args);
                    String positiveBtn = checkIn.getString(R.string.check_in_get_more_points_btn);
                    String negativeBtn = checkIn.getString(R.string.rating_no);
                    boolean hasChecked = false;
                    boolean hasUnchecked = false;
                    AppDialogs.showConfiguredDialog(checkIn, R.drawable.ic_check_dialog, title, message, positiveBtn, negativeBtn, ratingAction, closeCheckIn, hasChecked, hasUnchecked);
                    break;
                }
                if (content instanceof CheckInFailure) {
                    CheckInFailure failureResult = (CheckInFailure) content;
                    Exception err = failureResult.exception;
                    AnalyticsLogger analytics = AnalyticsLogger.getInstance();
                    AnalyticsComponent screenName = checkIn.getScreen();
                    AnalyticsEvent serverErrorEvent = AnalyticsEvent.serverError;
                    analytics.logEventWithLabel(screenName, serverErrorEvent, "perform_check_in_failed");
                    AnalyticsLogger analytics2 = AnalyticsLogger.getInstance();
                    AnalyticsComponent screenPath = checkIn.getScreen();
                    AnalyticsEvent userActionEvent = AnalyticsEvent.userAction;
                    analytics2.logEventWithLabel(screenPath, userActionEvent, "dialog_check_in_failed_show");
                    // The exception may be null, because logError passes on whatever it got, so
                    // only a real exception is reported.
                    if (err != null) {
                        AnalyticsLogger.getInstance().reportError(err);
                    }
                    CheckInViewModel vm = checkIn.viewModel;
                    // Status is reloaded before the activity check, so the view model refreshes
                    // even when the screen can no longer show the dialog.
                    vm.loadCheckInStatus(checkIn);
                    if (AppUtils.isActivityInvalid(checkIn)) {
                        return;
                    }
                    String errTitle = checkIn.getString(R.string.check_in_failed_title);
                    String errMessage = checkIn.getString(R.string.check_in_failed_message);
                    String errPositive = checkIn.getString(R.string.check_in_failed_ok);
                    String errNegative = null;
                    DialogActionRunnable closeAfterAction = new DialogActionRunnable(checkIn, 0);
                    DialogActionRunnable vmRestoreAction = new DialogActionRunnable(checkIn, 1);
                    boolean persistDialog = false;
                    boolean cancelable = false;
                    int noIcon = 0;
                    // No icon and no negative label. The two DialogActionRunnable kinds 0 and 1 go
                    // in the same slots as the success dialog's actions.
                    AppDialogs.showConfiguredDialog(checkIn, noIcon, errTitle, errMessage, errPositive, errNegative, closeAfterAction, vmRestoreAction, persistDialog, cancelable);
                    break;
                }
                // Outcome types other than success and failure show nothing.
                break;
            }
        }
    }
}
