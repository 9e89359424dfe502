/*
 * A daily check-in screen. It builds its view binding by hand, attaches observers to three
 * LiveData streams of a CheckInViewModel, and starts loading the check-in status at creation. A
 * tap on the check-in button uses the view model's day list and button state to choose the day
 * being claimed, marks the model as loading, and sends the check-in request with a callback that
 * holds the model and that day. While the screen is resumed, a receiver is registered for two VPN
 * broadcast actions; it is removed on pause. A static timestamp limits how often resuming asks the
 * server for the IP location.
 */
package com.pelrenor.app.feature_check_in.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ToolbarHelper;
import app.checkin.ButtonState;
import app.checkin.CheckInDay;
import app.checkin.CheckInObserver;
import app.checkin.CheckInResponseCallback;
import app.checkin.CheckInViewModel;
import events.LoadingEvent;
import app.support2.CommonUtils;

import com.facebook.internal.d_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import textutil.Strings;

import java.util.List;
import java.util.UUID;

import retrofit2.Call;

public class CheckIn extends TrackableActivity<MultiRoleHandler> {
    public d_2 vpnReceiver;
    public boolean pending = false;

    public MultiRoleHandler binding;
    public CheckInViewModel viewModel;

    public LinearLayout containerLayout;

    @Override
    public final String getScreenId() {
        return "CheckIn";
    }

    /**
     * Only eight known source strings pass through. Anything else becomes "unknown", including
     * null, since equals is called on the literal.
     */
    public static String sanitizeEntrySource(String source) {
        if ("inbox_dialog".equals(source)
                || "points_tab".equals(source)
                || "in_app_card".equals(source)
                || "tray".equals(source)
                || "deeplink".equals(source)
                || "inbox_item".equals(source)
                || "useful_tips".equals(source)
                || "chat_banner".equals(source)) {
            return source;
        }
        return "unknown";
    }

    /** The entry source stored in the launch intent: a known source as is, anything else "unknown". */
    public static String parseEntrySource(String source) {
        return sanitizeEntrySource(source);
    }

    @Override
    public final String pageViewLabel() {
        Intent intent = getIntent();
        String source = intent == null ? null : intent.getStringExtra("check_in_entry_source");
        // An extra of "tray" gives "CheckIn|source=tray"; with no intent or no extra the label is
        // "CheckIn|source=unknown".
        return "CheckIn|source=" + sanitizeEntrySource(source);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = (CheckInViewModel) new MultiRoleHandler((ViewModelStoreOwner) this)
                .createViewModel(CheckInViewModel.class);

        View view = getLayoutInflater().inflate(R.layout.activity_check_in, null, false);
        // missingId always names the view about to be looked up, so if a lookup returns null the
        // exception below names that view.
        int missingId = R.id.btn_check_in;
        Button checkInButton = (Button) CommonUtils.findViewByIdRecursive(R.id.btn_check_in, view);
        if (checkInButton != null) {
            missingId = R.id.lv_check_in_days;
            LinearLayout daysLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.lv_check_in_days, view);
            if (daysLayout != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new MultiRoleHandler(root, checkInButton, daysLayout, 18);
                setContentView(root);

                containerLayout = (LinearLayout) binding.third;

                ToolbarHelper.setToolbarTitles(this,
                        R.string.check_in_title,
                        R.string.back,
                        null);

                // Observe ViewModel LiveData
                viewModel.dayItems.observe(this, new CheckInObserver(this, 0));

                // Each of the three streams gets its own CheckInObserver, told apart by the number
                // passed with the activity (0, 1, 2).
                viewModel.buttonState.observe(this, new CheckInObserver(this, 1));

                viewModel.checkInResult.observe(this, new CheckInObserver(this, 2));

                // Load data
                viewModel.loadCheckInStatus(this);

                viewModel.updateEligibility();

                // onResume and onPause check this for null before registering or unregistering it.
                vpnReceiver = new d_2(this, 16);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (vpnReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_VPN_DETECTED");
            filter.addAction("ACTION_VPN_RESOLVED");
            // The two actions arrive only through LocalBroadcastManager, within this app's
            // process, and only between onResume and onPause.
            LocalBroadcastManager.getInstance(this).registerReceiver(vpnReceiver, filter);
        }

        // Refresh the IP location at most once per 15 minutes of continuous use.
        long now = System.currentTimeMillis();
        long last = lastResumeTimeMillis;
        lastResumeTimeMillis = now;
        // The window is measured from the previous resume, not from the previous request: resumes
        // at 0, 10 and 20 minutes send one request, at 0, because each gap is 10 minutes. The
        // first resume in the process, with last still 0, always sends one.
        if (last == 0L || now - last >= 15L * 60 * 1000) {
            ServerSideApi.getUserIpLocation();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (vpnReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(vpnReceiver);
        }
    }

    public void clickCheckIn(View view) {
        // The analytics event is logged before the state check, so a tap on a disabled button is
        // still recorded.
        AppUtils.disableForSecond(view);
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(),
                AnalyticsEvent.userAction, "check_in_button");
        ButtonState bs = (ButtonState) viewModel.buttonState.getValue();
        // A missing button state does not block the request; only an explicitly disabled one does.
        if (bs != null && !bs.enabled) return;

        CheckInViewModel model = viewModel;
        model.isLoading.setValue(Boolean.TRUE);
        MutableLiveData checkInEvents = model.checkInResult;
        String statusText = (String) model.errorMessage.getValue();
        // A loading event is pushed to checkInResult, which the observer with number 2 receives,
        // before any network work starts.
        checkInEvents.setValue(new app.checkin.CheckInEvent(new LoadingEvent()));

        // Day being checked in: the current day if one is marked, else the next after all completed days.
        List<CheckInDay> days = (List<CheckInDay>) model.dayItems.getValue();
        // With no day list the day stays 0.
        int day = 0;
        if (days != null) {
            boolean found = false;
            for (CheckInDay item : days) {
                if (item.status == 1 || item.currentDayHighlight) {
                    day = item.day;
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (CheckInDay item : days) {
                    if (item.status == 3) {
                        day++;
                    }
                }
                // Example: with statuses 3, 3, 0, 0, 0, 0, 0 and no highlight, the loop counts 2
                // and the day is 3. With all seven at 3, the count is 7 and min(7, 8) keeps the
                // day at 7.
                day = Math.min(7, day + 1);
            }
        }
        CheckInResponseCallback callback = new CheckInResponseCallback(model, day);

        // The progress dialog is shown before the call is queued; this method does not dismiss it.
        AppDialogs.showSafely(ServerSideApi.createProgressDialog(this, R.string.server_connecting));
        String deviceId = ServerSideApi.deviceInfo.getDeviceId();
        String sessionKey = UserInfo.getSessionKey();
        String userNumber = UserInfo.getUserNumber();
        String accountId = UserInfo.getAccountId();
        // A fresh random request id per tap, written to the log line with the account identifiers
        // and sent with the call.
        String requestId = UUID.randomUUID().toString();
        AnalyticsLogger.log(Strings.join("performCheckIn - Request: deviceID=", deviceId, ", userNumber=",
                userNumber, ", accountId=").append(accountId).append(", requestId=").append(requestId).toString());
        Call call = ServerSideApi.api.performCheckin("", requestId, "YOUR_CHECK_IN_SECRET", "android",
                deviceId, sessionKey, userNumber, accountId);
        AnalyticsLogger analytics = ServerSideApi.analytics;
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callEnqueue, "perform_check_in");
        // The call is queued asynchronously; the wrapped callback carries the same
        // "perform_check_in" label as the enqueue analytics event.
        call.enqueue(ServerSideApi.wrapCallback(callback, "perform_check_in"));
    }

    /**
     * Static, so the 15-minute window in onResume spans every CheckIn instance in the process.
     */
    public static long lastResumeTimeMillis;
    /** Read by the check-in callbacks before they touch the screen; it carries no value. */
    public static int placeholder;
}
