/*
 * Tracks the single active phone call and its inbox entry, and posts call-status changes to the
 * main thread. onIncomingCall creates the inbox item and call record only when none exist, then
 * posts PENDING. endCall stamps and saves the record, updates the inbox preview, clears both
 * fields, and posts DISCONNECTED then NONE. The shared instance is created lazily with no locking.
 */
package app.ads2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.animation.DispatchRunnable;
import e0.Strings;
import app.dispatch9.TaskRunnable;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.PhoneCallRecord;

public final class PhoneCallManager {
    public static final AnalyticsLogger log = AnalyticsLogger.getInstance();

    public static PhoneCallManager instance = null;

    public PhoneCallRecord activeCall;
    public InboxItem inboxItem;

    public static PhoneCallManager getInstance() {
        if (instance == null) {
            PhoneCallManager manager = new PhoneCallManager();
            manager.activeCall = null;
            manager.inboxItem = null;
            instance = manager;
        }

        return instance;
    }

    public final void endCall(String callSid) {
        // Reads the current state from another manager's live data; with state NONE or no active
        // call the record is left alone and only the status posts run.
        final CallState callState = (CallState) PhoneCallManager2.getInstance().stateLive.getValue();

        if ((callState != CallState.NONE) && (activeCall != null)) {
            // A missing or empty call id skips saving but still clears the active call and inbox
            // item.
            if (callSid != null && !callSid.isEmpty()) {
                activeCall.callSid = callSid;

                String endTime = AppUtils.getCurrentDateTime(false);

                // A call that never recorded a start gets the end time as its start, which gives
                // it zero duration.
                if (activeCall.startTime.equals("")) {
                    activeCall.startTime = endTime;
                }

                activeCall.endTime = endTime;

                AsyncTask.execute(new DispatchRunnable(activeCall, 16));

                // A call still in progress is marked completed; any other status becomes
                // cancelled.
                if (activeCall.status.equals("in-progress")) {
                    activeCall.status = "completed";

                    AsyncTask.execute(new DispatchRunnable(activeCall, 16));
                } else {
                    activeCall.status = "cancelled";

                    AsyncTask.execute(new DispatchRunnable(activeCall, 16));
                }

                if (inboxItem != null) {
                    inboxItem.updatePreview(null, null, null, activeCall);

                    AsyncTask.execute(new com.applovin.impl.sdk.v_2(inboxItem, 14));
                }
            }

            activeCall = null;
            inboxItem = null;
        }

        // Both statuses are posted in this order on every call, even when no call was active.
        postCallStatus(CallState.DISCONNECTED);
        postCallStatus(CallState.NONE);
    }

    public static void postCallStatus(final CallState callState) {
        log.logEventWithLabel(AnalyticsComponent.PHONE_CALL_HISTORY, AnalyticsEvent.setCallStatus, "CallStatus:" + callState);

        // Posting to the main looper delivers status updates on the UI thread in the order they
        // were posted.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(callState, 11));
    }

    public final void onIncomingCall(final Contact contact, final String phoneNumber) {
        AnalyticsLogger.getInstance().logTriple("PhoneCallHistory", "newIncomingCall", Strings.join("Number:", phoneNumber, ", Contact:", contact.toString()));

        // Repeated incoming events for an ongoing call reuse the existing item and record, so the
        // first number and contact are kept.
        if (this.inboxItem == null) {
            this.inboxItem = new InboxItem(phoneNumber);
        }

        PhoneCallRecord call;

        if (this.activeCall == null) {
            call = new PhoneCallRecord("in", phoneNumber);
            this.activeCall = call;

            this.inboxItem.addCallRecord(call, contact);
        }

        postCallStatus(CallState.PENDING);
    }
}
