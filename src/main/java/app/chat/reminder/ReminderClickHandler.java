/*
 * Handles taps on the reminder form, with the action number choosing the branch: 0 opens the unit
 * menu, 1 to 3 pick the reminder action, 4 and 5 step the count up or down, and any other number
 * submits. Every branch reads or writes the shared UserProfileData holding unit, count and action,
 * and passes ReminderViews widgets to the presenter. Submitting validates the typed count and
 * builds a ReminderRequest. It then works out the due time and a localized title, posts ViewState
 * updates to the view model's selectionState, and sends the reminder through
 * ServerSideApi.sendTextMessage.
 */
package app.chat.reminder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.view.GravityCompat;
import androidx.lifecycle.MutableLiveData;

import app.contacts.sync.CallbackAdapter;
import app.callbacks.ResponseHandler2;
import app.callbacks4.AppContextHolder;
import app.callbacks4.ShowState;
import app.callbacks5.ResultHolder;

import com.google.firebase.messaging.l_2;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import app.dispatch2.UserProfileData;
import schedule.ReminderAction;
import schedule.ReminderRequest;
import schedule.ReminderUnit;
import ui.Column;
import util.MethodToInvoke;
import widgets.ButtonHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The fields are fixed at construction, so a listener never changes its branch after it is
 * attached.
 */
public final class ReminderClickHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch; any value outside 0 to 5 falls through to the submit branch.
     */
    public final int action;
    public final l_2 presenter;
    /**
     * Shared mutable selection: unit is read as a ReminderUnit and action as a ReminderAction, and
     * count is rewritten by the stepper and submit branches.
     */
    public final UserProfileData state;
    public final ReminderViews views;

    public ReminderClickHandler(l_2 reminderPresenter, UserProfileData userProfileData, ReminderViews reminderViews, int i) {
        this.action = i;
        this.presenter = reminderPresenter;
        this.state = userProfileData;
        this.views = reminderViews;
    }

    @Override
    public final void onClick(View view) {
        int max;
        ReminderRequest request;
        long unitMillis;
        TrackableActivity trackable;
        switch (this.action) {
            case 0:
                l_2 presenter = this.presenter;
                presenter.getClass();
                // The presenter's c field is cast to TrackableActivity and then used as a
                // ReminderView; if either cast fails, the tap throws ClassCastException.
                trackable = (TrackableActivity) presenter.c;
                ReminderViews views = this.views;
                // The menu anchors on the unit label, aligned to its end edge; items 0, 1 and 2
                // follow minutes, hours, days, the same order the submit branch assumes for unit
                // ordinals.
                PopupMenu popupMenu = new PopupMenu(((ReminderView) trackable).getActivity(), views.unitLabel, GravityCompat.END);
                popupMenu.getMenu().add(0, 0, 0, ((ReminderView) trackable).getActivity().getString(R.string.chat_follow_up_unit_mins));
                popupMenu.getMenu().add(0, 1, 1, ((ReminderView) trackable).getActivity().getString(R.string.chat_follow_up_unit_hours));
                popupMenu.getMenu().add(0, 2, 2, ((ReminderView) trackable).getActivity().getString(R.string.chat_follow_up_unit_days));
                // Picking an item is handled by PlanMenuClickListener, which gets the same
                // presenter, state and views as this handler.
                popupMenu.setOnMenuItemClickListener(new PlanMenuClickListener(presenter, this.state, views));
                popupMenu.show();
                return;
            case 1:
                l_2 presenter2 = this.presenter;
                presenter2.getClass();
                // The choice is stored in the shared state because the submit branch copies
                // state.action into the ReminderRequest; G only receives the views and the action.
                this.state.action = ReminderAction.CallBack;
                presenter2.G(this.views.callBackOption, this.views.sendTextOption, this.views.followUpOption, ReminderAction.CallBack, this.views.summaryText);
                return;
            case 2:
                l_2 presenter3 = this.presenter;
                presenter3.getClass();
                this.state.action = ReminderAction.SendText;
                presenter3.G(this.views.callBackOption, this.views.sendTextOption, this.views.followUpOption, ReminderAction.SendText, this.views.summaryText);
                return;
            case 3:
                l_2 presenter4 = this.presenter;
                presenter4.getClass();
                this.state.action = ReminderAction.FollowUp;
                presenter4.G(this.views.callBackOption, this.views.sendTextOption, this.views.followUpOption, ReminderAction.FollowUp, this.views.summaryText);
                return;
            case 4:
                l_2 presenter5 = this.presenter;
                presenter5.getClass();
                UserProfileData state = this.state;
                int i7 = ((ReminderUnit) state.unit).maxCount;
                int i8 = ((ReminderUnit) state.unit).step;
                ReminderViews views2 = this.views;
                // A null parse result falls back to the stored count; otherwise the typed value is
                // clamped to 1..maxCount before stepping.
                Integer n = l_2.q(views2.countInput.getText());
                if (n != null) {
                    max = Math.max(1, Math.min(n, ((ReminderUnit) state.unit).maxCount));
                } else {
                    max = state.count;
                }
                // Example with maxCount 60 and step 5: typed 58 gives max 58, so count becomes
                // min(60, 63) = 60; typed 60 or more clamps to 60 and nothing is written.
                if (max < i7) {
                    state.count = Math.min(i7, max + i8);
                    l_2.H(views2.countInput, state.count);
                }
                // f is called on every tap, even when the count is already at its limit and
                // unchanged.
                presenter5.f();
                return;
            case 5:
                l_2 presenter6 = this.presenter;
                presenter6.getClass();
                UserProfileData state2 = this.state;
                int i10 = ((ReminderUnit) state2.unit).step;
                ReminderViews views3 = this.views;
                Integer n2 = l_2.q(views3.countInput.getText());
                if (n2 != null) {
                    max = Math.max(1, Math.min(n2, ((ReminderUnit) state2.unit).maxCount));
                } else {
                    max = state2.count;
                }
                // Stepping down never goes below 1: with step 5, typed 3 gives max(1, -2) = 1;
                // when the start value is already 1, count is left as is.
                if (max > 1) {
                    state2.count = Math.max(1, max - i10);
                    l_2.H(views3.countInput, state2.count);
                }
                presenter6.f();
                return;
            default:
                l_2 presenter7 = this.presenter;
                trackable = (TrackableActivity) presenter7.c;
                CheckoutViewModel viewModel = (CheckoutViewModel) presenter7.d;
                ReminderViews views4 = this.views;
                Button submitButton = views4.submitButton;
                // Once a request is built, this branch disables the button, so a repeated tap
                // while sending does nothing.
                if (submitButton.isEnabled()) {
                    presenter7.E("reminder_confirm_tap");
                    MutableLiveData liveData = viewModel.selectionState;
                    ViewState value = (ViewState) liveData.getValue();
                    // Clears an earlier error message by posting a non-submitting ViewState with
                    // no text; nothing is posted when there is no message to clear.
                    if (value != null && value.text != null) {
                        liveData.setValue(new ViewState(false, null));
                    }
                    EditText editText = views4.countInput;
                    EditText editText2 = views4.messageInput;
                    Integer n3 = l_2.q(editText.getText());
                    // Empty or non-numeric count input stops the submit with the count_number
                    // error and analytics label.
                    if (n3 == null) {
                        presenter7.D(((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_error_count_number));
                        presenter7.F("reminder_validation_error", "count_number");
                        request = null;
                    } else {
                        UserProfileData state3 = this.state;
                        int i15 = ((ReminderUnit) state3.unit).maxCount;
                        // The accepted range is 1 to the unit's maxCount; the error text and
                        // analytics label are chosen by unit ordinal: 0 minutes, 1 hours, anything
                        // else days.
                        if (n3.intValue() < 1 || n3.intValue() > i15) {
                            int ordinal = ((ReminderUnit) state3.unit).ordinal();
                            presenter7.D(ordinal != 0
                                    ? ordinal != 1
                                    ? ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_error_count_days_range)
                                    : ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_error_count_hours_range)
                                    : ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_error_count_mins_range));
                            int ordinal1 = ((ReminderUnit) state3.unit).ordinal();
                            presenter7.F("reminder_validation_error",
                                    ordinal1 != 0 ? ordinal1 != 1 ? "count_days_range" : "count_hours_range"
                                    : "count_mins_range");
                            request = null;
                        } else {
                            // Only a valid count reaches the shared state; the request takes
                            // count, unit, action and the message text, which is empty when
                            // getText is null.
                            state3.count = n3;
                            presenter7.f();
                            String message = editText2.getText() != null ? editText2.getText().toString() : "";
                            request = new ReminderRequest(state3.count, (ReminderUnit) state3.unit, (ReminderAction) state3.action, message);
                        }
                    }
                    if (request != null) {
                        submitButton.setEnabled(false);
                        submitButton.setClickable(false);
                        String contactName = ((ReminderView) trackable).getContactName();
                        // Without a contact name nothing is sent; the button in the presenter's
                        // ResultHolder is re-enabled, if there is one.
                        if (contactName == null) {
                            ButtonHolder buttonHolder = (ButtonHolder) ((ResultHolder) presenter7.e).buttonHolder;
                            if (buttonHolder != null) {
                                View button = (Button) buttonHolder.button;
                                button.setEnabled(true);
                                button.setClickable(true);
                                return;
                            }
                            return;
                        }
                        // Uses the first configured locale, or the default when the list is empty,
                        // for the time text, the date text and lowercasing.
                        Locale locale = ((ReminderView) trackable).getActivity().getResources().getConfiguration().getLocales().isEmpty() ? Locale.getDefault() : ((ReminderView) trackable).getActivity().getResources().getConfiguration().getLocales().get(0);
                        TimeZone timeZone = TimeZone.getDefault();
                        String string = ((ReminderView) trackable).getActivity().getString(request.action.labelResId);
                        long currentTimeMillis = System.currentTimeMillis();
                        UserInfo userInfo = UserInfo.instance;
                        String userNumber = UserInfo.getUserNumber();
                        boolean isPaidPlan = true ^ userInfo.isFreePlan();
                        String string2 = ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_error_expired);
                        MutableLiveData liveData2 = viewModel.selectionState;
                        AppContextHolder appContextHolder = viewModel.repository;
                        appContextHolder.getClass();
                        // The unit ordinal picks the millisecond size: 0 is a minute (60,000), 1
                        // an hour (3,600,000), 2 a day (86,400,000); any other ordinal throws.
                        switch (request.unit.ordinal()) {
                            case 0:
                                unitMillis = 60000;
                                break;
                            case 1:
                                unitMillis = 3600000;
                                break;
                            case 2:
                                unitMillis = 86400000;
                                break;
                            default:
                                throw new IncompatibleClassChangeError();
                        }
                        // count is widened to long before multiplying, so large counts cannot
                        // overflow int; for example, 3 hours adds 3 × 3,600,000 = 10,800,000 ms to
                        // now.
                        long j = (((long) request.count) * unitMillis) + currentTimeMillis;
                        Date date = new Date(j);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", locale);
                        simpleDateFormat.setTimeZone(timeZone);
                        // The 12-hour time is lowercased in the chosen locale, so under an English
                        // locale "9:05 PM" becomes "9:05 pm".
                        String lowerCase = simpleDateFormat.format(date).toLowerCase(locale);
                        // Style 3 is DateFormat.SHORT.
                        DateFormat dateInstance = DateFormat.getDateInstance(3, locale);
                        // Show four-digit years in the short date pattern
                        if (dateInstance instanceof SimpleDateFormat) {
                            SimpleDateFormat simpleDateFormat2 = (SimpleDateFormat) dateInstance;
                            String pattern = simpleDateFormat2.toPattern();
                            // The lookarounds match only a run of exactly two y letters, so
                            // "M/d/yy" becomes "M/d/yyyy", while a pattern that already has "yyyy"
                            // is left as it is.
                            String replaceAll = pattern.replaceAll("(?<!y)yy(?!y)", "yyyy");
                            if (!replaceAll.equals(pattern)) {
                                simpleDateFormat2.applyPattern(replaceAll);
                            }
                        }
                        dateInstance.setTimeZone(timeZone);
                        String format = dateInstance.format(date);
                        // 1 = today, 2 = tomorrow, 3 = later, 4 = already past
                        int dayKind;
                        if (j < currentTimeMillis) {
                            dayKind = 4;
                        } else {
                            Calendar instance = Calendar.getInstance(timeZone);
                            instance.setTimeInMillis(currentTimeMillis);
                            Calendar instance2 = Calendar.getInstance(timeZone);
                            instance2.setTimeInMillis(j);
                            // Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR, so both instants
                            // are compared as calendar days in the default time zone, not by a
                            // 24-hour distance.
                            if (instance.get(1) == instance2.get(1) && instance.get(6) == instance2.get(6)) {
                                dayKind = 1;
                            } else {
                                Calendar tomorrow = Calendar.getInstance(timeZone);
                                tomorrow.setTimeInMillis(currentTimeMillis);
                                // Adding one day of year to now rolls over at year end, so on the
                                // last day of a year, the first day of the next year still counts
                                // as tomorrow.
                                tomorrow.add(6, 1);
                                Calendar target = Calendar.getInstance(timeZone);
                                target.setTimeInMillis(j);
                                if (tomorrow.get(1) == target.get(1) && tomorrow.get(6) == target.get(6)) {
                                    dayKind = 2;
                                } else {
                                    dayKind = 3;
                                }
                            }
                        }
                        // The four titles are picked by the index MethodToInvoke.ordinal returns
                        // for dayKind; only the expired title leaves out the action label.
                        int titleIndex = MethodToInvoke.ordinal(dayKind);
                        String string3;
                        if (titleIndex == 0) {
                            string3 = ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_title_today, string, lowerCase);
                        } else if (titleIndex == 1) {
                            string3 = ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_title_tomorrow, string, lowerCase);
                        } else if (titleIndex == 2) {
                            string3 = ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_title_future, string, lowerCase, format);
                        } else if (titleIndex == 3) {
                            string3 = ((ReminderView) trackable).getActivity().getString(R.string.chat_reminder_title_expired, lowerCase, format);
                        } else {
                            throw new IncompatibleClassChangeError();
                        }
                        String trim2 = request.message.trim();
                        String str = contactName;
                        // The outgoing chat message carries the title as its text; delivered is
                        // true for any non-free plan, and attachmentType holds the trimmed user
                        // message.
                        ChatMessage chatMessage2 = new ChatMessage("out", userNumber, str, string3, "reminder");
                        chatMessage2.delivered = isPaidPlan;
                        chatMessage2.attachmentType = trim2;
                        // The due time is also written as a UTC timestamp with a literal Z in
                        // Locale.US, so digits stay ASCII whatever the user locale; it goes into
                        // previewUrl, ShowState and the send call.
                        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                        simpleDateFormat3.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String format2 = simpleDateFormat3.format(new Date(j));
                        chatMessage2.previewUrl = format2;
                        boolean expired = dayKind == 4;
                        ShowState showState = new ShowState(expired, str, chatMessage2, format2);
                        // An expired due time posts the expired error text and sends nothing.
                        if (expired) {
                            liveData2.setValue(new ViewState(false, string2));
                            return;
                        }
                        // Posting an enabled ViewState before sending lets ReminderObserver mark
                        // the view as submitting, disable the result button and dismiss the
                        // dialog.
                        liveData2.setValue(new ViewState(true, null));
                        CallbackAdapter callbackAdapter = new CallbackAdapter(viewModel);
                        String payload = chatMessage2.payload;
                        Column column = new Column(14, callbackAdapter, showState);
                        // The server reply goes to a ResponseHandler2 wrapping a Column built from
                        // a CallbackAdapter on the view model and the ShowState.
                        ServerSideApi.sendTextMessage(appContextHolder.context, str, payload, "", "", false, false, new ResponseHandler2(column, 3), format2, "reminder", false);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Sets the same four fields as the first constructor; only the parameter order differs.
     */
    public ReminderClickHandler(l_2 reminderPresenter, ReminderViews reminderViews, UserProfileData userProfileData, int i) {
        this.action = i;
        this.presenter = reminderPresenter;
        this.views = reminderViews;
        this.state = userProfileData;
    }
}
