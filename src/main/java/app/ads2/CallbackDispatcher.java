/*
 * Implements several callback interfaces in one class, with a target object and an integer type
 * that picks the behaviour inside each interface method. Each branch casts target to the class it
 * needs, so a dispatcher must be built with a target that matches its type and be registered only
 * for the interface that branch serves; a mismatch throws ClassCastException. The branches handle
 * verification-number responses, in-app contact import, player listener notices and state updates,
 * pull-to-refresh, call-event forwarding, token-failure logging, and transactions on the event
 * store.
 */
package app.ads2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import androidx.lifecycle.Observer;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.google.android.gms.tasks.OnFailureListener;
import com.pelrenor.app.R;
import com.pelrenor.app.db.SolneToDao;
import com.pelrenor.app.views.ReceiveVerificationCode;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.service.PhoneCallClient;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.tabs.PointsTab;
import com.pelrenor.app.views.AddOnVerificationCodeNew;

import app.ui.CodeAndCheckInAdapter;
import app.verification.ReceiveCodeItemClickListener;

import b7.ChannelRowBinding;
import d7.ActivityRatesBinding;
import tc.DropReason;
import tc.DroppedEvents;
import app.util.payload.NotificationPayload;
import qc.EventRequest;
import qc.UploadScheduler;
import w3.Event;
import w3.PlayerState;
import w3.Token;
import m3.PlaybackMetadata;
import m3.PlayerListener;
import o3.CueList;
import p3.AdEventCallback;
import v3.StateHolder;
import fd.Delta;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import app.helpers.CallbackHolder;
import xc.SchedulerImpl;
import yc.Callable;
import app.tasks7.CompletionCallback;
import app.tasks7.ContactLookup;
import app.tasks7.ContactLookupCallable;
import events.EventListener2;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.EventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared callback; type selects which behaviour runs
public final class CallbackDispatcher implements
        Observer,
        OnFailureListener,
        EventListener.Factory,
        AdEventCallback,
        ResponseErrorHandler,
        OnRefreshListener,
        Callable,
        CompletionCallback
{
    /**
     * Picks the branch in each method that switches on it; each method has its own default branch,
     * so an unmatched type runs that method's default.
     */
    public final int type;
    /**
     * The object the chosen branch works on; each branch casts it without checking its class
     * first.
     */
    public final Object target;

    /**
     * The token argument is not kept; only target and type are stored.
     */
    public CallbackDispatcher(Token token, Object additionalRef, int type) {
        this.type = type;
        this.target = additionalRef;
    }

    public CallbackDispatcher(Object additionalRef, int type) {
        this.type = type;
        this.target = additionalRef;
    }

    @Override
    public EventListener create(Call param1) {
        return (EventListener) target;
    }

    @Override
    public void handleRevenue(JSONObject param1) throws JSONException {
        switch (type) {

            case 8: {
                ReceiveVerificationCode receiveVerificationCode = (ReceiveVerificationCode) target;

                // Numbers count as present only when result is success and numbers is non-null,
                // non-empty and not the literal text []; for example a numbers value of [] sends
                // the user to the add-on screen.
                if ("success".equals(param1.optString("result")) && param1.opt("numbers") != null && !param1.optString("numbers").isEmpty() && !"[]".equals(param1.optString("numbers"))) {
                    // numbers is read as a string and parsed again, so it must hold JSON array
                    // text; otherwise this throws JSONException.
                    JSONArray jsonArray = new JSONArray(param1.getString("numbers"));
                    AnalyticsLogger.logLongMessage("ReceiveVerificationCode.onResume:getVerifyCodeNumbers");

                    // Cleared before refilling, so a repeated response does not add the same
                    // numbers twice.
                    receiveVerificationCode.verifyCodeNumbers.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        AnalyticsLogger.logLongMessage("Number:" + jsonArray.optString(i));

                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        // Entries that are not objects are logged but skipped, so the list can end
                        // up shorter than the array.
                        if (jsonObject != null) {
                            String number = jsonObject.optString("number");

                            AnalyticsLogger.logLongMessage("Number: " + number + ", status: " + jsonObject.optString("status"));

                            receiveVerificationCode.verifyCodeNumbers.add(number);
                        }
                    }

                    // The adapter is built after the list is complete, so it shows the final
                    // contents.
                    receiveVerificationCode.verifyCodeList.setAdapter(new CodeAndCheckInAdapter(receiveVerificationCode, receiveVerificationCode.verifyCodeNumbers));
                    receiveVerificationCode.verifyCodeList.setOnItemClickListener(new ReceiveCodeItemClickListener(receiveVerificationCode));
                } else {
                    // With no usable numbers the flag is cleared and this screen finishes after
                    // starting the add-on screen.
                    receiveVerificationCode.startActivity(new Intent(receiveVerificationCode, AddOnVerificationCodeNew.class));
                    UserInfo.setHasVerifyCodeNumbers(false);
                    receiveVerificationCode.finish();
                }

                break;
            }

            default: {
                MainTabNew this_ = (MainTabNew) target;

                JSONArray accountListMaybe = param1.optJSONArray("in_app_contact_list");

                // A missing list imports nothing; getJSONObject throws JSONException if an entry
                // is not an object.
                if (accountListMaybe != null) {
                    for (int i = 0; i < accountListMaybe.length(); i++) {
                        JSONObject account = accountListMaybe.getJSONObject(i);
                        String accountId = account.optString("account_id");
                        account.optString("account_phone_number");
                        String name = account.optString("account_nickname");

                        // An empty nickname falls back to the localized anonymous label, and that
                        // one name is used for both the contact and the save.
                        if (name.isEmpty()) {
                            name = this_.getString(R.string.anonymous);
                        }

                        Contact contact = new Contact(name);

                        // One save task per account goes to the shared background executor, so
                        // saves can finish in any order.
                        AsyncTask.execute(new ContactSaveTask(contact, accountId, name, 1));
                    }
                }

                break;
            }
        }
    }

    @Override
    public void invoke(Object param1) {
        switch (type) {

            case 4: {
                CueList target = (CueList) this.target;

                PlayerListener listener;
                listener = (PlayerListener) param1;

                listener.onCues(target);

                break;
            }

            case 3: {
                PlaybackMetadata target = (PlaybackMetadata) this.target;

                PlayerListener listener;
                listener = (PlayerListener) param1;

                listener.onMediaMetadataChanged(target);

                break;
            }

            case 5: {
                StateHolder holder = (StateHolder) this.target;

                PlayerListener listener;
                listener = (PlayerListener) param1;

                // The metadata is read from the holder when invoke runs, not when the dispatcher
                // was built.
                listener.onMediaMetadataChanged(holder.state.mediaMetadata);

                break;
            }

            case 6: {
                Metadata state = (Metadata) this.target;

                PlayerListener listener;
                listener = (PlayerListener) param1;

                listener.onMetadata(state);

                break;
            }

            case 12: {
                PlaybackException new_value = (PlaybackException) this.target;

                PlayerState listener;
                listener = (PlayerState) param1;

                // Replaces any error the state already held.
                listener.playbackError = new_value;

                break;
            }

            default: {
                Delta target = (Delta) this.target;

                PlayerState listener;
                listener = (PlayerState) param1;

                // The delta is added, not assigned, so each call moves the state again; for
                // example x of 10 with dx of 3 becomes 13.
                listener.x += target.dx;
                listener.y += target.dy;

                break;
            }
        }
    }

    /**
     * Forwards each live-data change as a CallState, so it must observe a source of CallState
     * values.
     */
    @Override
    public void onChanged(Object new_value) {
        ((PhoneCallClient) target).onCallEvent((CallState) new_value);
    }

    @Override
    public void onComplete(Object param1) {
        switch (type) {

            case 19: {
                CallbackHolder target = (CallbackHolder) this.target;

                String result = (String) param1;

                ((EventListener2) target.activity).onEvent(result);

                break;
            }

            default: {
                ContactLookupCallable target = (ContactLookupCallable) this.target;

                String result = (String) param1;

                // The dialog is dismissed even when no callback is set.
                ContactLookup.dismissSafely(target.progressDialog);

                EventListener2 callback = target.callback;

                if (callback != null) {
                    callback.onEvent(result);
                }

                break;
            }
        }
    }

    /**
     * Logs a token-fetch failure once to the debug log and twice to analytics, under the
     * register-call and exception events, each labelled with the exception message.
     */
    @Override
    public void onFailure(Exception exception)
    {
        Exception e;
        e = exception;

        TwilioCallManager target = (TwilioCallManager) this.target;

        TwilioCallManager.logDebug("registerForCallInvites FCM getToken failed: " + e);
        TwilioCallManager.logger.logEventWithLabel(target.getScreen(), AnalyticsEvent.registerCall, "fcm_get_token_failed:" + e.getMessage());
        TwilioCallManager.logger.logEventWithLabel(target.getScreen(), AnalyticsEvent.reportException, "fcm_get_token_failed:" + e.getMessage());
    }

    /**
     * Type 9 reloads the inbox snapshot; any other type logs a pull-to-refresh action and
     * refreshes the points tab.
     */
    @Override
    public void onRefresh() {
        switch(type) {

            case 9: {
                InboxTabNew target = (InboxTabNew) this.target;

                target.fetchSnapshot();

                break;
            }

            default: {
                PointsTab target = (PointsTab) this.target;

                AnalyticsLogger.getInstance().logEventWithLabel(target.getScreen(), AnalyticsEvent.userAction, "pull_to_refresh");
                target.refresh(true);

                break;
            }
        }
    }

    /**
     * Type 14 reads dropped-event counts, 15 purges old events and returns the count deleted, 16
     * clears dropped counts and stamps the upload time, and the default schedules all stored
     * events for upload.
     */
    @Override
    public Object execute() {
        switch (type) {
            case 14: {
                SchedulerImpl this_ = (SchedulerImpl) this.target;

                // Empty accumulator that the row reader fills while it walks the cursor.
                ChannelRowBinding stateStub = new ChannelRowBinding(11, false);
                stateStub.label = null;
                stateStub.items = new ArrayList<>();
                stateStub.sortKey = null;
                stateStub.filter = "";

                HashMap stringMap = new HashMap<>();

                SQLiteDatabase database = this_.openDatabase();
                // If reading throws, endTransaction in the finally block rolls back and the
                // exception propagates to the caller.
                database.beginTransaction();

                DroppedEvents result;

                try {
                    result = (DroppedEvents) SchedulerImpl.readCursor(
                            database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new ContactFilter(this_, stringMap, stateStub, 6));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return result;
            }

            case 15: {
                SchedulerImpl this_ = (SchedulerImpl) this.target;
                // Events older than now minus the window length are purged; for example now of
                // 1,000,000 with a 600,000 ms window gives a cutoff of 400,000.
                long cutoff = this_.clock.now() - this_.window.durationMs;

                SQLiteDatabase database = this_.openDatabase();
                database.beginTransaction();

                int deleted;

                try {
                    String[] cutoffStr = {String.valueOf(cutoff)};

                    // Counts are taken per transport before the delete, so each drop is recorded
                    // with its transport name and a too-old reason.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", cutoffStr);

                    try {
                        while(cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);

                            this_.recordDrop(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // The cursor is closed before the delete, still inside the transaction.
                        cursor.close();
                    }

                    // Uses the same cutoff and condition as the count inside one transaction, so
                    // the recorded drops and the deleted rows cover the same events.
                    deleted = database.delete("events", "timestamp_ms < ?", cutoffStr);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return deleted;
            }

            case 16: {
                SchedulerImpl scheduler = (SchedulerImpl) ((ActivityRatesBinding) this.target).scheduler;

                SQLiteDatabase database = scheduler.openDatabase();
                database.beginTransaction();

                try {
                    // Clearing the drop counts and stamping the upload time share one transaction,
                    // so both commit or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + scheduler.clock.now()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return null;
            }

            default: {
                SolneToDao dao = (SolneToDao) this.target;

                // Loads every stored event and passes each to the upload scheduler with 1 and
                // false; returns null.
                Iterable<EventRequest> events = ((SchedulerImpl) dao.store).loadAll(new Event(28));

                for (EventRequest event : events) {
                    ((UploadScheduler) dao.sink).schedule(event, 1, false);
                }

                return null;
            }
        }
    }
}
