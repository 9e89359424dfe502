/*
 * Do-not-disturb settings kept in the AppleAuthManager preferences: an active flag, start and end
 * times, and an auto-reply message. loadSettings copies those preferences into the switch, the
 * startTime and endTime fields and a shortened message preview, and runs on create and on every
 * resume. A picked time moves from the TimePicker into the start or end label and the hour and
 * minute fields, and saveSchedule writes it back as a preference string. In default mode
 * saveSchedule decides how the screen is left; its dialogs get this activity and tags that onEvent
 * handles, either sending all stored values to the server and finishing or unchecking the switch
 * and finishing. The labels, the hour and minute fields and mode are shared by all of these steps.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;

import java.util.TimeZone;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.AnalyticsComponent;
import app.callbacks.ToolbarHelper;
import util.MethodToInvoke;
import events.EventListener2;
import util.Strings;

/**
 * Do Not Disturb settings screen with two modes. The default view uses mode == screenModeDefault,
 * and the time picker uses screenModeTimePicker. selectedPicker, resolved through MethodToInvoke,
 * decides whether a picked time goes to start or end.
 */
public class DoNotDisturb extends TrackableActivity implements EventListener2 {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Mirrors the stored active flag as of the last loadSettings; saveSchedule uses it to require
     * both times before leaving.
     */
    public boolean active = false;
    public int mode = AppConstants.screenModeDefault;
    public String startTime;
    public String endTime;
    /**
     * Read through MethodToInvoke.ordinal in saveSchedule to choose the start or end branch.
     */
    public int selectedPicker = 1;
    public TextView startTimeText;
    public TextView endTimeText;
    public CoolButton pickStartTimeButton;
    public CoolButton pickEndTimeButton;
    public TimePicker timePicker;
    /**
     * These hour and minute fields hold hours 0 to 23 as the TimePicker reports them, and they,
     * not the labels, are what get written to preferences; they stay 0 for a side with no stored
     * time.
     */
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public TableRow timePickerRow;
    public TableRow switchRow;
    public TableRow descRow;
    public TableRow autoReplyDescRow;
    public TableRow autoReplyRow;
    public TextView timePickerDesc;
    public TableRow startTimeRow;
    public TableRow endTimeRow;
    /**
     * When true, leaving in default mode shows a confirmation dialog instead of finishing at once.
     */
    public boolean scheduleChanged = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_do_not_disturb);
        // Runs before the fields below are assigned, which is why loadSettings and
        // setScheduleRowsVisible look up their own views.
        loadSettings();
        startTimeText = findViewById(R.id.do_not_disturb_start_time_text);
        endTimeText = findViewById(R.id.do_not_disturb_end_time_text);
        pickStartTimeButton = findViewById(R.id.do_not_disturb_pick_start_time);
        pickEndTimeButton = findViewById(R.id.do_not_disturb_pick_end_time);
        timePicker = findViewById(R.id.do_not_disturb_time_picker);
        TextView receiveAutoReplyText = findViewById(R.id.do_not_disturb_auto_reply);
        autoReplyDescRow = findViewById(R.id.do_not_disturb_auto_reply_desc_row);
        autoReplyRow = findViewById(R.id.do_not_disturb_auto_reply_row);
        startTimeRow = findViewById(R.id.do_not_disturb_start_time_row);
        endTimeRow = findViewById(R.id.do_not_disturb_end_time_row);
        switchRow = findViewById(R.id.do_not_disturb_switch_row);
        descRow = findViewById(R.id.do_not_disturb_desc_row);
        timePickerRow = findViewById(R.id.do_not_disturb_time_picker_row);
        timePickerDesc = findViewById(R.id.do_not_disturb_time_picker_desc);
        // An empty stored time leaves the label as laid out and its hour and minute at 0.
        if (startTime.length() != 0) {
            // The stored string is split by AppUtils into hour and minute parts; parseInt throws
            // NumberFormatException if a part is not a number.
            startHour = Integer.parseInt(AppUtils.getHourFromTime(startTime));
            startMinute = Integer.parseInt(AppUtils.getMinuteFromTime(startTime));
            startTimeText.setText(AppHelpers.to12HourTime(startTime));
        }
        if (endTime.length() != 0) {
            endHour = Integer.parseInt(AppUtils.getHourFromTime(endTime));
            endMinute = Integer.parseInt(AppUtils.getMinuteFromTime(endTime));
            endTimeText.setText(AppHelpers.to12HourTime(endTime));
        }
        TextView leftToolbar = findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.do_not_disturb);
        // Each DoNotDisturbClickListener gets its own index, 0 to 4, one per view: toolbar back,
        // auto-reply text, save button, start picker button and end picker button.
        leftToolbar.setOnClickListener(new DoNotDisturbClickListener(this, 0));
        receiveAutoReplyText.setOnClickListener(new DoNotDisturbClickListener(this, 1));
        ((CoolButton) findViewById(R.id.do_not_disturb_time_save)).setOnClickListener(
                new DoNotDisturbClickListener(this, 2));
        pickStartTimeButton.setOnClickListener(new DoNotDisturbClickListener(this, 3));
        pickEndTimeButton.setOnClickListener(new DoNotDisturbClickListener(this, 4));
    }

    public final void loadSettings() {
        Switch switchWidget = findViewById(R.id.do_not_disturb_switch);

        active = AppleAuthManager.getPrefsInstance().getBoolean2("do_not_disturb_active");
        // setChecked runs before this call sets the listener, so the first call reports to no
        // listener; on later calls from onResume the listener from the earlier call is still
        // attached and sees any change in the stored flag.
        switchWidget.setChecked(active);

        startTime = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_start_time");
        endTime = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_end_time");

        setScheduleRowsVisible(active);

        switchWidget.setOnCheckedChangeListener(new ToggleSwitchListener(this, 0));

        String autoReplyMessage = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_auto_reply_message");
        // The preview is the default-reply string with the stored message appended.
        String defaultMessage = getString(R.string.do_not_disturb_default_auto_reply) + autoReplyMessage;
        String displayMessage;

        int truncationLength = 20;

        // Messages over 20 characters are cut: a 25-character message shows its first 20 plus
        // "..."; one of exactly 20 is shown whole.
        if (autoReplyMessage.length() > truncationLength)
            displayMessage = getString(R.string.do_not_disturb_default_auto_reply) + autoReplyMessage.substring(0, truncationLength) + "...";
        else
            displayMessage = defaultMessage;

        ((TextView) findViewById(R.id.do_not_disturb_auto_reply)).setText(displayMessage);
    }

    public final void setScheduleRowsVisible(boolean flag) {
        // Looks the rows up itself because loadSettings calls it from onCreate before the row
        // fields are assigned.
        TableRow startTimeRow = findViewById(R.id.do_not_disturb_start_time_row);
        TableRow endTimeRow = findViewById(R.id.do_not_disturb_end_time_row);
        TableRow autoReplyRow = findViewById(R.id.do_not_disturb_auto_reply_row);
        TableRow autoReplyDescRow = findViewById(R.id.do_not_disturb_auto_reply_desc_row);
        // INVISIBLE keeps the hidden rows' space, unlike the GONE used by showTimePicker.
        int visibilityValue = flag ? View.VISIBLE : View.INVISIBLE;
        startTimeRow.setVisibility(visibilityValue);
        endTimeRow.setVisibility(visibilityValue);
        autoReplyRow.setVisibility(visibilityValue);
        autoReplyDescRow.setVisibility(visibilityValue);
    }

    /**
     * In picker mode this stores the picked time as start or end and persists each side that has
     * a time. In default mode it is the leave path: it warns about an incomplete schedule, confirms
     * a changed one, or simply finishes.
     */
    public final void saveSchedule() {
        // Both values come from the labels, so the default-mode checks below test what is on
        // screen, not the stored preferences.
        endTime = endTimeText.getText().toString();
        startTime = startTimeText.getText().toString();
        if (mode == AppConstants.screenModeTimePicker) {
            int pickerHour = timePicker.getHour();
            int pickerMinute = timePicker.getMinute();
            // Hour and minute are joined as "hour:minute" before conversion, so 14 and 30 become
            // to12HourTime("14:30").
            String formattedTime = AppHelpers.to12HourTime(pickerHour + ":" + pickerMinute);
            switch (MethodToInvoke.ordinal(selectedPicker)) {
                case 1:
                    startTimeText.setText(formattedTime);
                    startTime = formattedTime;
                    startHour = pickerHour;
                    startMinute = pickerMinute;
                    // Returns to the default view early; if both times are already stored,
                    // showDefaultView reloads both labels from preferences, but the value saved
                    // below still comes from startHour and startMinute, and the later
                    // showDefaultView call then shows it.
                    showDefaultView();
                    break;
                case 2:
                    // An end time of midnight is stored as the last minute of the day
                    if (pickerHour == 0 && pickerMinute == 0) {
                        pickerHour = 23;
                        pickerMinute = 59;
                        formattedTime = AppHelpers.to12HourTime(pickerHour + ":" + pickerMinute);
                    }

                    endTimeText.setText(formattedTime);
                    endTime = formattedTime;
                    endHour = pickerHour;
                    endMinute = pickerMinute;
                    break;
                // Any other ordinal changes no field but still saves and returns to the default
                // view below.
                default:
                    break;
            }
            AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.saveIndividualSchedule);
            // Re-read after the branch, so the emptiness checks below see a label just filled in.
            endTime = endTimeText.getText().toString();
            startTime = startTimeText.getText().toString();
            // The stored values come from the hour and minute fields, not the labels. A side never
            // picked and never stored is left unsaved.
            String startTimePrefValue = AppHelpers.formatTime(startHour, startMinute);
            String endTimePrefValue = AppHelpers.formatTime(endHour, endMinute);
            if (startTime.length() != 0)
                AppleAuthManager.getPrefsInstance().putString2("do_not_disturb_start_time", startTimePrefValue);
            if (endTime.length() != 0)
                AppleAuthManager.getPrefsInstance().putString2("do_not_disturb_end_time", endTimePrefValue);
            showDefaultView();
        } else {
            if (mode == AppConstants.screenModeDefault) {
                // Leaving while active needs both labels filled; the warning dialog gets this
                // activity and the tags "disregard_changes" and "disable", and onEvent acts on
                // "disable".
                if (this.active && (this.endTime.length() == 0 || this.startTime.length() == 0)) {
                    AppDialogs.showTwoButtonDialogWithTags(this, "",
                            this.getString(R.string.do_not_disturb_not_save),
                            this.getResources().getString(R.string.confirm_schedule_not_saved),
                            this.getResources().getString(R.string.warn_schedule_not_saved), "disregard_changes", "disable", this);
                    return;
                }

                // A changed schedule is confirmed with a dialog tagged "save_and_go_back", which
                // onEvent turns into the server upload; otherwise the screen closes without
                // sending anything.
                if (this.scheduleChanged) {
                    AppDialogs.showActionDialog(this, this.getResources().getString(R.string.schedule_save_successfully), "",
                            this.getResources().getString(R.string.confirm), this, "save_and_go_back");
                } else {
                    this.finish();
                }
            }
        }
    }

    public final void showTimePicker() {
        timePickerRow.setVisibility(View.VISIBLE);
        // GONE takes the other rows out of the layout, so the picker row gets their space.
        descRow.setVisibility(View.GONE);
        switchRow.setVisibility(View.GONE);
        startTimeRow.setVisibility(View.GONE);
        endTimeRow.setVisibility(View.GONE);
        autoReplyRow.setVisibility(View.GONE);
        autoReplyDescRow.setVisibility(View.GONE);
        mode = AppConstants.screenModeTimePicker;
        // The minute resets to 0 on each opening; the hour keeps whatever the picker last showed.
        timePicker.setMinute(0);
    }

    public final void showDefaultView() {
        timePickerRow.setVisibility(View.GONE);
        descRow.setVisibility(View.VISIBLE);
        switchRow.setVisibility(View.VISIBLE);
        startTimeRow.setVisibility(View.VISIBLE);
        endTimeRow.setVisibility(View.VISIBLE);
        autoReplyRow.setVisibility(View.VISIBLE);
        autoReplyDescRow.setVisibility(View.VISIBLE);
        mode = AppConstants.screenModeDefault;
        String startTime = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_start_time");
        String endTime = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_end_time");
        // Labels are refreshed only when both times are stored; with one or none stored they keep
        // their current text, including a freshly picked time.
        if (startTime.length() > 0 && endTime.length() > 0) {
            startTimeText.setText(AppHelpers.to12HourTime(startTime));
            endTimeText.setText(AppHelpers.to12HourTime(endTime));
        }
    }

    @Override
    public final void onEvent(String event) {
        switch (event) {
            case "go_back":
            // Both tags upload the same data, and every value sent is read from preferences, so
            // only saved settings go out, not unsaved label text.
            case "save_and_go_back":
                ApiResponseHandler handler = new ApiResponseHandler(this, 0);
                AnalyticsLogger analytics = ServerSideApi.analyticsLogger;
                String phoneId = UserInfo.instance.getDeviceId();
                String selectedPersonaNumber = UserInfo.getSelectedNumber();
                String currentUserId = UserInfo.getAccountId();
                String numberId = UserInfo.getUserToken();
                String currentUserNumber = UserInfo.getUserNumber();
                // The active flag is sent as "yes" or "no".
                String isOnString = AppleAuthManager.getPrefsInstance().getBoolean2("do_not_disturb_active") ? "yes" : "no";
                String startTime = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_start_time");
                String endTime = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_end_time");
                // A time zone ID such as "Europe/Paris".
                String myTimeZone = TimeZone.getDefault().getID();
                String autoReplyMessageType = "text";
                String autoReplyMessage = AppleAuthManager.getPrefsInstance().getString2("do_not_disturb_auto_reply_message");

                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.saveDoNotDisturb, currentUserNumber);
                // The call is queued asynchronously and the screen finishes right away; the
                // response goes to the ApiResponseHandler wrapped by ServerSideApi.wrapCallback
                // under the name "saveDoNotDisturbInfo".
                ServerSideApi.apiService.saveDoNotDisturbInfo(
                        "YOUR_API_SECRET",
                        "android", phoneId, numberId, currentUserNumber, selectedPersonaNumber,
                        currentUserId, isOnString, startTime, endTime, myTimeZone, autoReplyMessageType, autoReplyMessage
                ).enqueue(ServerSideApi.wrapCallback(handler, "saveDoNotDisturbInfo"));
                finish();
                break;

            case "disable":
                // If the switch was checked, unchecking it reaches the attached
                // ToggleSwitchListener before the screen closes; nothing is sent to the server on
                // this path.
                Switch switchWidget = findViewById(R.id.do_not_disturb_switch);
                switchWidget.setChecked(false);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also runs right after onCreate on first start, so settings are read twice then;
        // returning from another screen picks up changed preferences such as a new auto-reply
        // message.
        loadSettings();
        ActionConsumer actionConsumer = new ActionConsumer(this, 2);
        UserInfo.fetchUserSettings(actionConsumer);
    }
}
