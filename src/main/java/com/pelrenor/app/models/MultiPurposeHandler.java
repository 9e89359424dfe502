/*
 * Routes many unrelated callbacks through one class: the final kind field picks the branch in each
 * switch-based method, and the untyped primary and secondary fields carry the context that branch
 * casts them to. The static helpers copy JSON payloads into a Bundle, flattening every value to a
 * string, double or boolean. Other groups keep their state in the two fields: the kind 29 FAQ row
 * animates between collapsed and expanded, the Room-backed kinds run queries and a transactional
 * insert against the database in primary, and the kind 26 document builder collects named
 * properties in a map until buildDocument turns them into a parcel. The network, dialog and auth
 * callbacks post results to LiveData, a Consumer or an activity, and log analytics labels on each
 * failure path. Methods outside the switches ignore kind and cast the fields directly, so the
 * wrong constructor for a call shows up as a ClassCastException.
 */
package com.pelrenor.app.models;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appsearch.safeparcel.GenericDocumentParcel;
import androidx.appsearch.safeparcel.PropertyParcel;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase_Impl;

import app.auth.flow.AuthEvent;
import app.auth.flow.UnifiedAuthEntryViewModel;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.NumberDialogListener;
import app.camera.DialPadManager;
import app.contacts2.ExceptionFormatter;
import app.display.AdUtils;
import app.util.Strings;
import esim.EsimCallback;
import events.EventCallback;
import events.EventListener2;
import app.helpers2.CommonUtils;
import logging.Logger2;
import app.tasks7.ContactLookup;
import app.rates.RatesObserver;
import app.sorting.SortComparator;
import sorting.ValueUpdateListener;
import app.ui.CallListAdapter;
import app.ui.ItemMoveCallback;
import app.ui.widgets.AnimatorCallbackAdapter;
import app.ui.widgets.ViewHeightResetRunnable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelrenor.app.R;
import com.pelrenor.app.db.InboxItemDao;
import com.pelrenor.app.db.WelcomeFaqItemBinding;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.AccountManagement;
import com.pelrenor.app.views.AddOnCountryViewModel;
import com.pelrenor.app.views.AddOnVerificationCallback2;
import com.pelrenor.app.views.AddOnVerificationCode;
import com.pelrenor.app.views.AddOnVerificationCodeNew;
import com.pelrenor.app.views.CallForwarding;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.MultiActionCallback;
import com.pelrenor.app.views.ReferralProgramDraftMessage;
import com.pelrenor.app.views.ReferralProgramEntry;
import com.pelrenor.app.views.RequestARefund;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.VoicemailMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared callback implementation; the behaviour of each method depends on {@link #kind}.
 */
public class MultiPurposeHandler implements EventCallback, com.hbb20.CountryCodePicker.OnCountryChangeListener, EsimCallback, Callback, NumberDialogListener, bf.j0_2, JsonResultListener, app.listeners.ServerConnectionCallback, VerificationCodeCallback {
    /**
     * As the callback of ContactLookup.startConnection: the load step (onReload) runs on the
     * worker thread first, then the shown state is updated (onUpdate) on the main looper.
     */
    @Override
    public void runInBackground() {
        onReload();
    }

    @Override
    public void onConnected() {
        onUpdate();
    }

    /**
     * Set once by each constructor; every switch in this class falls through to its default branch
     * for any kind it does not name.
     */
    public final int kind;

    /**
     * Per-kind context; each method casts it to the type its branch expects, so it must match the
     * kind the handler was built with.
     */
    public Object primary;
    /**
     * Per-kind context like primary; kind 29 also reuses it for the running height animator, and
     * kind 26 points it at this handler so the put methods can return it for chaining.
     */
    public Object secondary;

    /**
     * The argument order is secondary before primary: the email step of the refund flow passes
     * this handler as secondary and the joined message as primary.
     */
    public MultiPurposeHandler(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 19 leaves both fields null; any other kind starts with two MobileNumber objects built
     * from empty strings.
     */
    public MultiPurposeHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                return;
            default:
                primary = new MobileNumber("");
                secondary = new MobileNumber("");
        }
    }

    /**
     * Same as the three-argument constructor but with primary first and kind last; the boolean is
     * not read.
     */
    public MultiPurposeHandler(Object primary, Object secondary, boolean unused, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The database becomes primary for the query methods and saveWorkInfo; secondary is an
     * InboxItemDao over the same database, with the int chosen by kind (21, 22 and 23 map to 14,
     * 16 and 19, any other kind to 13).
     */
    public MultiPurposeHandler(WorkDatabase_Impl database, int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                this.primary = database;
                this.secondary = new InboxItemDao(database, 14);
                break;
            case 22:
                this.primary = database;
                this.secondary = new InboxItemDao(database, 16);
                break;
            case 23:
                this.primary = database;
                this.secondary = new InboxItemDao(database, 19);
                break;
            default:
                this.primary = database;
                this.secondary = new InboxItemDao(database, 13);
                break;
        }
    }

    /**
     * Each getClass call throws NullPointerException for a null map before anything is stored;
     * toString prints primary as successes and secondary as failures.
     */
    public MultiPurposeHandler(androidx.collection.ArrayMap primary, androidx.collection.ArrayMap secondary, androidx.collection.ArrayMap tertiary) {
        this.kind = 25;
        primary.getClass();
        this.primary = primary;
        secondary.getClass();
        this.secondary = secondary;
        tertiary.getClass();
    }

    public MultiPurposeHandler(EditText editText) {
        this.kind = 18;
        this.primary = editText;
        // The watcher is registered on the field and also kept in secondary.
        d3.k_2 watcher = new d3.k_2(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation: the outer test skips the lock once the shared instance exists,
        // and the inner test under the d3.b.a lock stops two racing threads from each creating
        // one.
        if (d3.b.b == null) {
            Object lock;
            synchronized (lock = d3.b.a) {
                if (d3.b.b == null) {
                    d3.b factory = new d3.b();
                    Class watcherClass;
                    try {
                        // The second argument false loads the framework class without running its
                        // static initialiser; any failure is swallowed, so d3.b.c keeps its
                        // earlier value and the shared instance is still published.
                        watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, d3.b.class.getClassLoader());
                        d3.b.c = watcherClass;
                    } catch (Throwable ignored) {
                    }
                    // Published only after the class lookup, so a thread that sees a non-null
                    // d3.b.b also sees whatever d3.b.c was set to.
                    d3.b.b = factory;
                }
            }
        }
        // Every EditText passed to this constructor shares the one lazily created instance.
        editText.setEditableFactory(d3.b.b);
    }

    public MultiPurposeHandler(WelcomeFaqItemBinding binding) {
        this.kind = 29;
        // secondary starts null and later holds the height animator started by animateHeight.
        this.primary = binding;
    }

    public MultiPurposeHandler(String namespace, String id, String schemaType) {
        this.kind = 26;
        namespace.getClass();
        id.getClass();
        schemaType.getClass();
        // Points secondary at this handler so the put methods that return secondary hand back the
        // same builder for chaining.
        this.secondary = this;
        k0.a_2 builder = new k0.a_2();
        builder.a = namespace;
        builder.b = id;
        builder.c = schemaType;
        // -1 marks the creation time as unset; buildDocument replaces it with the current time on
        // its first call.
        builder.d = -1L;
        builder.e = 0L;
        builder.f = 0;
        // Properties are keyed by name, so putting the same name twice replaces the earlier
        // property.
        builder.g = new androidx.collection.ArrayMap(0);
        this.primary = builder;
    }

    public MultiPurposeHandler(String key, EventListener2 activity) {
        this.kind = 6;
        this.primary = key;
        // The cast runs at construction, so an activity that is not a TrackableActivity fails here
        // instead of when the response arrives.
        this.secondary = (TrackableActivity) activity;
    }

    /**
     * Copies each top-level entry of a JSON object into the Bundle via putJsonValue, so
     * {"a":1,"b":"x"} yields the double a=1.0 and the string b="x". Malformed text throws
     * JSONException from the parser before anything is written.
     */
    public static void fillBundleFromJson(Bundle out, String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        JSONArray keys = json.names();
        // names() is null for an object with no entries, so "{}" leaves the Bundle unchanged.
        if (keys == null) return;

        for (int i = 0; i < keys.length(); i++) {
            String key = keys.getString(i);
            if (key.isEmpty()) {
                AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData skip empty object key at i=" + i);
                continue;
            }

            Object val = json.opt(key);
            putJsonValue(key, val, out);
            StringBuilder builder = new StringBuilder();
            builder.append("CustomEventPayload:fromFcmData put key=").append(key);
            builder.append(" valueType=");

            // The log line is written even when putJsonValue stored nothing for a null value.
            String typeName = val == null ? "null" : val.getClass().getSimpleName();

            AdUtils.logBuilder(builder, typeName);
        }
    }

    /**
     * Reads the key/value array form, e.g. [{"key":"n","value":2},"x",{"key":""}] stores n=2.0,
     * skips index 1 as a non-object and index 2 for its empty key. Only a malformed outer array
     * throws; each entry has its own try, so one bad entry never stops the rest.
     */
    public static void fillBundleFromKeyValueArray(Bundle out, String jsonStr) throws JSONException {
        JSONArray array = new JSONArray(jsonStr);
        AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData params shape=key_value_array length=" + array.length());

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    Log.w("CustomEventPayload", "fromFcmData: skip non-object at index " + i);
                    AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData skip non-object i=" + i);
                    continue;
                }

                // optString gives an empty string when "key" is missing, so a missing key takes
                // the same skip as an empty one.
                String key = item.optString("key");
                if (key.isEmpty()) {
                    Log.w("CustomEventPayload", "fromFcmData: skip entry with empty key at index " + i);
                    AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData skip empty key i=" + i + " item=" + item);
                    continue;
                }

                // An entry with a JSON null value passes this check, and putJsonValue then skips
                // it.
                if (!item.has("value")) {
                    AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData skip no value i=" + i + " key=" + key);
                    continue;
                }

                Object value = item.opt("value");
                putJsonValue(key, value, out);
                StringBuilder builder = new StringBuilder();
                builder.append("CustomEventPayload:fromFcmData put key=").append(key);
                builder.append(" valueType=");
                String typeName = value == null ? "null" : value.getClass().getSimpleName();
                AnalyticsLogger.logLongMessage(builder.append(typeName).toString());
            } catch (Exception ex) {
                Log.w("CustomEventPayload", "fromFcmData: skip invalid entry at index " + i, ex);
                AnalyticsLogger.logLongMessage("CustomEventPayload:fromFcmData skip invalid entry i=" + i + " " + ex);
            }
        }
    }

    /**
     * Null and JSON null are skipped, leaving any earlier entry under the key as it was. Every
     * Number becomes a double, so 3 is stored as 3.0 and longs beyond 2^53 lose precision; nested
     * arrays and objects are stored as their JSON text.
     */
    public static void putJsonValue(String key, Object value, Bundle out) {
        if (value == null || value == JSONObject.NULL) return;

        if (value instanceof String) {
            out.putString(key, (String) value);
        } else if (value instanceof Number) {
            out.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            out.putBoolean(key, (Boolean) value);
        } else if (value instanceof JSONArray || value instanceof JSONObject) {
            out.putString(key, value.toString());
        } else {
            out.putString(key, String.valueOf(value));
        }
    }

    /**
     * Rotates the icon to 180 degrees when expanding and back to 0 when collapsing, and animates
     * the content's alpha and height over the same 200 ms. Any height animator still running from
     * an earlier toggle is cancelled first so two animators never drive the height at once.
     */
    public static void toggleExpand(MultiPurposeHandler self, boolean expand) {
        WelcomeFaqItemBinding binding = (WelcomeFaqItemBinding) self.primary;

        ImageView iconView = (ImageView) binding.worker;
        TextView contentView = (TextView) binding.file;

        iconView.setSelected(expand);
        iconView.animate().rotation(expand ? 180f : 0f).setDuration(200L).start();

        if (expand) {
            ValueAnimator va = (ValueAnimator) self.secondary;
            if (va != null) {
                // Cleared before cancel so the slot is empty while the cancelled animator's
                // listeners run.
                self.secondary = null;
                va.cancel();
            }
            contentView.animate().cancel();
            contentView.setVisibility(View.VISIBLE);
            contentView.setAlpha(0f);

            // The full height is measured while the view is visible, before its height is forced
            // to 0.
            int target = CommonUtils.measureHeight(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // Forcing the height to 0 lets the first frame start collapsed, matching the
            // animator's start value.
            lp.height = 0;
            contentView.setLayoutParams(lp);

            contentView.animate().alpha(1f).setDuration(200L).start();
            self.animateHeight(0, target, new ViewHeightResetRunnable(contentView, 1));
        } else {
            ValueAnimator va = (ValueAnimator) self.secondary;
            if (va != null) {
                self.secondary = null;
                va.cancel();
            }
            contentView.animate().cancel();
            // A view not laid out yet reports 0, so its measured height is used instead; otherwise
            // the collapse would start at 0 and be a no-op.
            int startHeight = contentView.getHeight();
            if (startHeight <= 0) {
                startHeight = CommonUtils.measureHeight(contentView);
            }
            contentView.animate().alpha(0f).setDuration(200L).start();
            self.animateHeight(startHeight, 0, new ViewHeightResetRunnable(contentView, 0));
        }
    }

    /**
     * Only the empty string is rejected; a name made of spaces passes, and null fails with
     * NullPointerException from isEmpty.
     */
    public static void checkPropertyName(@NonNull String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("Property name cannot be blank.");
        }
    }

    @Override
    public void onDialogDismissed(SweetAlertDialog dialog) {
        // Kind 10 sends the subscription cancellation with a reason built from primary and "_"
        // before closing the dialog; every other kind only cancels it.
        switch (this.kind) {
            case 10: {
                StringBuilder builder = new StringBuilder();
                String reason = Strings.joinWithSeparator((String) (this.primary), "_", builder);
                AccountManagement activity = (AccountManagement) this.secondary;
                ServerSideApi.cancelSubscription(activity, reason, activity);
                dialog.cancel();
                break;
            }
            case 11: {
                dialog.cancel();
                break;
            }
            case 12: {
                dialog.cancel();
                break;
            }
            case 14: {
                dialog.cancel();
                break;
            }
            case 15: {
                dialog.cancel();
                break;
            }
            default: {
                dialog.cancel();
            }
        }
    }

    /**
     * The animator is stored in secondary before start so toggleExpand can cancel it from the next
     * call; the update listener receives this handler, and postAnim is handed to the end-listener
     * adapter.
     */
    public void animateHeight(int startHeight, int stopHeight, Runnable postAnim) {
        ValueAnimator va = ValueAnimator.ofInt(startHeight, stopHeight);
        va.setDuration(200L);
        va.addUpdateListener(new ValueUpdateListener(this, 2));
        va.addListener(new AnimatorCallbackAdapter(0, this, postAnim));
        this.secondary = va;
        va.start();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Kind 27 holds the typed text as a String in primary; the default branch holds a
        // MobileNumber.
        switch (this.kind) {
            case 27: {
                UnifiedAuthEntryViewModel vm = (UnifiedAuthEntryViewModel) this.secondary;
                String email = (String) this.primary;

                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.hasUser, UserInfo.instance.getDeviceId());

                try {
                    // The typed input decides the lookup: an e-mail address or a phone number.
                    if (app.callbacks.AppHelpers.isValidEmail(email)) {
                        vm.handleEmailLookup(email, response);
                    } else {
                        vm.handlePhoneLookup(email, response);
                    }
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().reportError(e);
                    // A failure in either lookup handler is reported and the UI gets the
                    // unknown-user state instead of no result.
                    vm.results.postValue(AuthEvent.unknownUserState());
                }
                break;
            }
            default: {
                UnifiedAuthEntryViewModel vm = (UnifiedAuthEntryViewModel) this.secondary;
                // postValue is used because this callback may arrive off the main thread.
                androidx.lifecycle.MutableLiveData resultLive = vm.results;
                MobileNumber phone = (MobileNumber) this.primary;

                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.hasUser, UserInfo.instance.getDeviceId());

                // optString gives an empty string when "has_user" is missing, so a missing field,
                // like any value besides "yes" or "no", falls to state 2.
                String status = response.optString("has_user");
                if ("yes".equals(status)) {
                    AuthEvent event = new AuthEvent(1, phone, null, 0, null, null, null);
                    resultLive.postValue(event);
                } else if ("no".equals(status)) {
                    resultLive.postValue(AuthEvent.phoneValidationState(3));
                } else {
                    resultLive.postValue(AuthEvent.phoneValidationState(2));
                }
            }
        }
    }

    /**
     * Snapshots the builder into a parcel: the property list is copied into a new ArrayList, so
     * later puts do not change an already built document.
     */
    public e0.p_2 buildDocument() {
        k0.a_2 builder = (k0.a_2) this.primary;

        // The first build fixes the creation time; later builds from the same builder reuse it.
        if(builder.d == -1L) {
            builder.d = System.currentTimeMillis();
        }

        String namespace = builder.a;
        String id = builder.b;
        String schemaType = builder.c;
        long creationTimestampMillis = builder.d;
        long ttlMillis = builder.e;
        int score = builder.f;
        Collection values = builder.g.values();

        GenericDocumentParcel parcel = new GenericDocumentParcel(namespace, id, schemaType, creationTimestampMillis, ttlMillis, score, new ArrayList(values),null);
        return new e0.p_2(parcel);
    }

    /**
     * Even on an eSIM list error the purchase continues: the error and the order id from primary
     * are logged, then onRemove is called with that order id.
     */
    @Override
    public void onError(String error, Exception exception) {
        StringBuilder builder = new StringBuilder();
        String orderId = "purchaseDataProduct - getEsimList error=";
        builder.append(orderId).append(error).append(", proceeding with orderId=");
        orderId = (String) this.primary;
        AdUtils.logBuilder(builder, orderId);
        ((RatesObserver) (((ResponseHandler) this.secondary).target)).onRemove(orderId);
    }

    /**
     * An empty pending list is only logged with the productId from the response handler's payload;
     * in both cases onRemove receives the order id from primary.
     */
    @Override
    public void onSuccess(ArrayList success) {
        ResponseHandler observer = (ResponseHandler) this.secondary;
        if (success.isEmpty()) {
            AdUtils.logBuilder(new StringBuilder("purchaseDataProduct - success but pending list empty, productId="), (String) (observer).payload);
        }
        ((RatesObserver) (observer).target).onRemove((String) this.primary);
    }

    @Override
    public void onCountrySelected() {
        DialPadManager picker = (DialPadManager) this.secondary;
        // A selected country code of "1" becomes "+1" on the dial pad.
        String newValue = "+" + ((com.hbb20.CountryCodePicker) this.primary).getSelectedCountryCode();
        picker.setNumber(newValue);
    }

    /**
     * Resolves through the handler in primary, then passes the list in secondary to the result's a
     * method; a null or empty list returns the resolved object unchanged.
     */
    @Override
    public Object h(Uri uri, bf.m_2 context) throws IOException {
        de.a_2 resolved = (de.a_2) ((bf.j0_2) this.primary).h(uri, context);
        List values = (List) this.secondary;
        if (values == null || values.isEmpty()) {
            return resolved;
        }
        return (de.a_2) resolved.a(values);
    }

    /**
     * Binding null produces prerequisite_id = NULL, which in SQL matches no row, so a null id
     * always returns an empty list.
     */
    public ArrayList getWorkSpecIdsByPrerequisite(String prereq) {
        androidx.room.RoomDatabase db = (WorkDatabase_Impl) this.primary;
        androidx.room.RoomSQLiteQuery sql = androidx.room.RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (prereq == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, prereq);
        }

        // Throws when called on the main thread unless the database allows main-thread queries.
        db.assertNotMainThread();
        Cursor cur = db.query(sql);
        try {
            // Pre-sized from the row count so the list does not grow while filling.
            ArrayList ids = new ArrayList(cur.getCount());
            while (cur.moveToNext()) {
                ids.add(cur.getString(0));
            }
            return ids;
        } finally {
            cur.close();
            sql.release();
        }
    }

    /**
     * Reads only the first matching row; returns null both when no row exists and when its
     * long_value is NULL.
     */
    public Long getLongPreference(String key) {
        androidx.room.RoomDatabase db = (WorkDatabase_Impl) this.primary;
        androidx.room.RoomSQLiteQuery sql = androidx.room.RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        sql.bindString(1, key);
        
        db.assertNotMainThread();
        Cursor cur = db.query(sql);
        try {
            Long value = null;
            if (cur.moveToFirst()) {
                if (!cur.isNull(0)) {
                    value = cur.getLong(0);
                }
            }
            return value;
        } finally {
            cur.close();
            sql.release();
        }
    }

    @Override
    public void onUpdate() {
        // Runs on the main looper after onReload has finished on the worker thread, so for kind 13
        // the list it shows is the one onReload parsed and sorted.
        switch (this.kind) {
            case 1: {
                String path = (String) this.primary;
                GreetingAudioRecorder recorder = (GreetingAudioRecorder) this.secondary;
                recorder.startPlayback(path);
                break;
            }
            case 13: {
                CallForwarding activity = (CallForwarding) this.secondary;
                ArrayList list = activity.forwardingItems;

                for (int i = 0; i < list.size(); ++i) {
                    ArrayList pendingItems = activity.pendingItems;
                    CallForwardingItem source = (CallForwardingItem) list.get(i);
                    // Copies the four fields into a new item so the pending list holds its own
                    // copies, separate from the items the adapter edits.
                    CallForwardingItem copy = new CallForwardingItem();
                    copy.transferOrder = source.transferOrder;
                    copy.transferMode = source.transferMode;
                    copy.memberName = source.memberName;
                    copy.transferMember = source.transferMember;
                    pendingItems.add(copy);
                }

                ((TextView) activity.findViewById(R.id.call_forwarding_mode)).setText(UserInfo.getCallForwardingMode().equals("sequentially") ? R.string.devices_ring_sequentially : R.string.devices_ring_simultaneously);

                activity.itemAdapter = new CallListAdapter(list, activity, activity.loading);
                RecyclerView itemList = (RecyclerView) activity.findViewById(R.id.forwarding_list);
                itemList.setAdapter(activity.itemAdapter);
                itemList.setLayoutManager(new LinearLayoutManager(itemList.getContext(), LinearLayoutManager.VERTICAL, false));

                // The ItemTouchHelper is attached only when activity.loading is true.
                if (activity.loading) {
                    new ItemTouchHelper(new ItemMoveCallback(activity.itemAdapter)).attachToRecyclerView(itemList);
                }
                break;
            }
            default: {
                VoicemailMessage audio = (VoicemailMessage) this.secondary;
                String path = (String) this.primary;
                ArrayList types = VoicemailMessage.messageTypes;
                audio.playAudio(path);
            }
        }
    }

    public ArrayList getWorkTags(String workSpecId) {
        androidx.room.RoomDatabase db = (WorkDatabase_Impl) this.primary;
        // DISTINCT drops duplicate tags; a null id matches no row, as with the prerequisite query.
        androidx.room.RoomSQLiteQuery sql = androidx.room.RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, workSpecId);
        }
        
        db.assertNotMainThread();
        Cursor cur = db.query(sql);
        try {
            ArrayList tags = new ArrayList(cur.getCount());
            while (cur.moveToNext()) {
                tags.add(cur.getString(0));
            }
            return tags;
        } finally {
            cur.close();
            sql.release();
        }
    }

    /**
     * The insert runs in a transaction: if it throws, setTransactionSuccessful is skipped and
     * endTransaction rolls it back.
     */
    public void saveWorkInfo(Object workInfo) {
        androidx.room.RoomDatabase db = (WorkDatabase_Impl) this.primary;
        db.assertNotMainThread();
        db.beginTransaction();
        
        try {
            ((InboxItemDao) this.secondary).insert(workInfo);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onFailure(String message) {
        // Kind 27 maps "register_device_failed" to event type 8 and any other message to the
        // unknown-user state; the default branch reports phone-validation state 2, the same as an
        // unrecognised has_user value.
        switch (this.kind) {
            case 27: {
                UnifiedAuthEntryViewModel vm = (UnifiedAuthEntryViewModel) this.secondary;
                androidx.lifecycle.MutableLiveData resultLive = vm.results;

                if ("register_device_failed".equals(message)) {
                    resultLive.postValue(new AuthEvent(8, null, null, 0, null, null, null));
                } else {
                    resultLive.postValue(AuthEvent.unknownUserState());
                }
                break;
            }
            default: {
                UnifiedAuthEntryViewModel vm = (UnifiedAuthEntryViewModel) this.secondary;
                vm.results.postValue(AuthEvent.phoneValidationState(2));
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Kinds 6 and 7 share one shape: close the loading dialog on every outcome, then turn
        // {"result":"ok"} into the activity event "set_block_status_ok" or "invite_friends_ok".
        // Failures are logged with suffix 1 for an empty body, 2 for a non-2xx status and 3 for a
        // parse error; onFailure uses 4.
        switch (this.kind) {
            case 6: {
                String failurePrefix = "set_block_status_failed_";
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);

                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = (ResponseBody) response.body();
                        if (body != null) {
                            // The label event is logged before parsing, so it is recorded even if
                            // the body then fails to parse.
                            AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.setAutoReply, (String) this.primary);
                            String result = body.string();
                            String resultKey = "result";
                            JSONObject json = new JSONObject(result);
                            result = json.getString(resultKey);
                            TrackableActivity activity = (TrackableActivity) this.secondary;
                            result = "set_block_status_" + result;
                            ((EventListener2) activity).handleEvent(result);
                        } else {
                            AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.reportException, failurePrefix + "1");
                        }
                    } else {
                        AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.reportException, failurePrefix + "2");
                    }
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder();
                    String errorLabel = ExceptionFormatter.format(e, builder.append(failurePrefix).append("3"));
                    AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.reportException, errorLabel);
                }
                break;
            }
            case 7: {
                String failurePrefix = "invite_friends_failed_";
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);

                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = (ResponseBody) response.body();
                        if (body != null) {
                            AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.setAutoReply, (String) this.primary);
                            String result = body.string();
                            String resultKey = "result";
                            JSONObject json = new JSONObject(result);
                            result = json.getString(resultKey);
                            ReferralProgramDraftMessage activity = (ReferralProgramDraftMessage) this.secondary;
                            result = "invite_friends_" + result;
                            ((EventListener2) activity).handleEvent(result);
                        } else {
                            AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.reportException, failurePrefix + "1");
                        }
                    } else {
                        AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.reportException, failurePrefix + "2");
                    }
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder();
                    String errorLabel = ExceptionFormatter.format(e, builder.append(failurePrefix).append("3"));
                    AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.reportException, errorLabel);
                }
                break;
            }
            default: {
                Consumer consumer = (Consumer) this.primary;
                // A non-2xx status reports only its code and never reads the body.
                if (!response.isSuccessful()) {
                    consumer.accept(ApiResult.httpError(response.code()));
                    break;
                }

                try {
                    ResponseBody body = (ResponseBody) response.body();
                    try {
                        if (body == null) {
                            consumer.accept(ApiResult.empty());
                        } else {
                            String rawValue = body.string();
                            String resultField = "result";
                            JSONObject json = new JSONObject(rawValue);
                            // A body without a "result" field throws JSONException here, which the
                            // outer catch turns into ApiResult.fromException.
                            String resultValue = json.getString(resultField);

                            if ("success".equals(resultValue)) {
                                consumer.accept(ApiResult.success(json));
                            } else {
                                // secondary is the call's tag, used only in the business-failure
                                // log line.
                                String tag = (String) this.secondary;
                                String eventValue = "tag:" + tag + ". Business failure. result:" + resultValue;
                                ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse, eventValue);

                                consumer.accept(ApiResult.withResult(resultValue, json));
                            }
                        }
                    } catch (Throwable parseError) {
                        if (body != null) {
                            try {
                                body.close();
                            } catch (Throwable closeError) {
                                parseError.addSuppressed(closeError);
                            }
                        }
                        // A rethrown Exception reaches the outer catch; an Error is not caught
                        // there and propagates out of the callback.
                        throw parseError;
                    }
                    // On the normal path the body is closed after the consumer has run.
                    if (body != null) {
                        body.close();
                    }
                } catch (Exception parseException) {
                    consumer.accept(ApiResult.fromException(parseException));
                }
            }
        }
    }

    /** As the callback of a number's fetched verification details (kind 4): opens its page. */
    @Override
    public void onCodeInfo(VerificationCodeInfo info) {
        openVerifyCodeActivity(info);
    }

    public void openVerifyCodeActivity(VerificationCodeInfo eligibilityInfo) {
        // primary must be the Context that starts the activity, and secondary the number passed as
        // verifyCodeNumber.
        Context context = (Context) this.primary;
        Intent intent = new Intent(context, AddOnVerificationCode.class);

        intent.putExtra("isFromList", true);
        intent.putExtra("verifyCodeNumber", (String) this.secondary);
        intent.putExtra("verifyCodePlan", eligibilityInfo.planCode);
        intent.putExtra("verifyCodePaymentMethod", eligibilityInfo.paymentMethodCode);
        intent.putExtra("verifyCodeIncomingBill", eligibilityInfo.incomingBillCode);

        // A null website list becomes an empty list, so the extra is always present.
        ArrayList<String> websitesList = eligibilityInfo.registeredWebsites != null ? new ArrayList<>(eligibilityInfo.registeredWebsites) : new ArrayList<>();
        intent.putStringArrayListExtra("verifyCodeRegisteredWebsites", websitesList);
        context.startActivity(intent);
    }

    /**
     * Like the other put methods, the values fill only the slot of the PropertyParcel constructor
     * that matches their type and replace any property already stored under the key; the return
     * value is secondary, which for kind 26 is this handler.
     */
    public MultiPurposeHandler putBooleanArray(@NonNull String key, @NonNull boolean... values) {
        key.getClass();
        checkPropertyName(key);
        k0.a_2 pb = (k0.a_2) this.primary;
        pb.getClass();

        PropertyParcel property = new PropertyParcel(key, null, null, null, values, null, null, null, null);
        pb.g.put(key, property);
        return (MultiPurposeHandler) this.secondary;
    }

    public MultiPurposeHandler putByteArrays(@NonNull String key, @NonNull byte[]... values) {
        key.getClass();
        values.getClass();
        // Elements are all checked before the builder is touched, so a call that throws leaves
        // earlier properties unchanged.
        checkPropertyName(key);

        for(int i = 0; i < values.length; ++i) {
            if (values[i] == null) {
                throw new IllegalArgumentException(Strings.formatIndexError(i, "The byte[] at ", " is null."));
            }
        }

        k0.a_2 builder = (k0.a_2) this.primary;
        builder.getClass();

        PropertyParcel parcel = new PropertyParcel(key, null, null, null, null, values, null, null, null);
        builder.g.put(key, parcel);
        return (MultiPurposeHandler) this.secondary;
    }

    /**
     * Unlike most put methods this returns nothing, so it ends a call chain.
     */
    public void putDocuments(@NonNull String key, @NonNull e0.p_2... documents) {
        key.getClass();
        documents.getClass();
        checkPropertyName(key);

        GenericDocumentParcel[] documentParcels = new GenericDocumentParcel[documents.length];

        for(int i = 0; i < documents.length; ++i) {
            e0.p_2 document = documents[i];
            if (document == null) {
                throw new IllegalArgumentException(Strings.formatIndexError(i, "The document at ", " is null."));
            }

            // Stores the parcel held in the document's a field, the one buildDocument wrapped.
            documentParcels[i] = document.a;
        }

        k0.a_2 builder = (k0.a_2) this.primary;
        builder.getClass();

        PropertyParcel property = new PropertyParcel(key, null, null, null, null, null, documentParcels, null, null);
        builder.g.put(key, property);
    }

    @Override
    public String toString() {
        // Append returns the same builder, so kind 25 yields "{\n  successes: " + primary + "\n
        // failures: " + secondary + "\n}".
        switch (this.kind) {
            case 25: {
                StringBuilder builder = new StringBuilder("{\n");
                StringBuilder name = builder.append("  successes: ");
                name.append((Map) this.primary);
                name = builder.append("\n");
                builder.append("  failures: ");
                name.append((Map) this.secondary);
                name = builder.append("\n");
                builder.append("}");

                return builder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public void onReload() {
        // Runs on the worker thread before onUpdate.
        switch (this.kind) {
            case 1: {
                String userNumber = (String) this.primary;
                GreetingAudioRecorder recorder = (GreetingAudioRecorder) this.secondary;
                ContactUtils.putStringValue(userNumber, recorder.audioPath);
                break;
            }
            case 13: {
                ArrayList list = ((CallForwarding) this.secondary).forwardingItems;
                JSONObject response = (JSONObject) this.primary;

                String mode = response.optString("call_forwarding_mode");
                String tag = "user_call_forwarding_mode";
                // The mode is saved before the data is parsed, so it is kept even if the parse
                // below fails.
                Logger2.putPreference(UserInfo.instance, tag, mode);

                String forwardingValue = "call_forwarding_data";
                try {
                    // A missing or malformed "call_forwarding_data" throws before clear, leaving
                    // the previous list intact; a bad item inside the loop leaves the list partly
                    // refilled and unsorted.
                    JSONArray array = new JSONArray(response.getString(forwardingValue));

                    list.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject item = array.getJSONObject(i);
                        list.add(new CallForwardingItem(item));
                    }
                    list.sort(new SortComparator(8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                String audioFilePath = (String) this.primary;
                VoicemailMessage message = (VoicemailMessage) this.secondary;
                ContactUtils.putStringValue(audioFilePath, message.audioFilePath);
            }
        }
    }

    public void putDoubles(@NonNull String key, @NonNull double... values) {
        key.getClass();
        checkPropertyName(key);
        k0.a_2 builder = (k0.a_2) this.primary;
        builder.getClass();

        PropertyParcel parcel = new PropertyParcel(key, null, null, values, null, null, null, null, null);
        builder.g.put(key, parcel);
    }

    /**
     * Null vectors are rejected by index before the builder changes.
     */
    public void putEmbeddingVectors(@NonNull String key, @NonNull e0.n_2... values) {
        key.getClass();
        values.getClass();
        checkPropertyName(key);

        for(int i = 0; i < values.length; ++i) {
            e0.n_2 vector = values[i];
            if (vector == null) {
                throw new IllegalArgumentException(Strings.formatIndexError(i, "The EmbeddingVector at ", " is null."));
            }
        }

        k0.a_2 builder = (k0.a_2) this.primary;
        builder.getClass();
        PropertyParcel parcel = new PropertyParcel(key, null, null, null, null, null, null, values, null);
        builder.g.put(key, parcel);
    }

    /**
     * Stored in the long slot of the parcel and chainable like putStrings.
     */
    public MultiPurposeHandler putLongs(@NonNull String key, @NonNull long... values) {
        key.getClass();
        checkPropertyName(key);
        k0.a_2 builder = (k0.a_2) this.primary;
        builder.getClass();

        PropertyParcel parcel = new PropertyParcel(key, null, values, null, null, null, null, null, null);
        builder.g.put(key, parcel);
        return (MultiPurposeHandler) this.secondary;
    }

    @Override
    public void onNumberSelected(String value, EditTextAutoClear view, SweetAlertDialog dialog) {
        // Called when the user confirms a value in an input dialog.
        switch (this.kind) {
            case 10: {
                StringBuilder builder = new StringBuilder();
                // The reason joins primary and the entered value with "_".
                String reason = Logger2.joinLogMessage((String) this.primary, "_", builder, value);
                AccountManagement activity = (AccountManagement) this.secondary;
                ServerSideApi.cancelSubscription(activity, reason, activity);
                dialog.cancel();
                break;
            }
            case 11: {
                UserInfo.instance.getClass();
                UserInfo.setMainWebsite(value);
                dialog.cancel();
                AddOnVerificationCode activity = (AddOnVerificationCode) this.secondary;
                // The entered website is saved before the request is sent with the activity's
                // country code and the plan in primary.
                activity.sendRequest(activity.countryCode, value, (SubscriptionPlan) this.primary);
                break;
            }
            case 12: {
                UserInfo.instance.getClass();
                UserInfo.setMainWebsite(value);
                dialog.cancel();
                AddOnVerificationCodeNew activity = (AddOnVerificationCodeNew) this.secondary;
                String countryCode = activity.country;
                String website = value;
                SubscriptionPlan plan = (SubscriptionPlan) this.primary;

                AddOnCountryViewModel viewModel = activity.viewModel;
                // Without a view model nothing is sent; otherwise loading is set and the state
                // refreshed before the request starts.
                if (viewModel != null) {
                    viewModel.pendingState.loading = true;
                    viewModel.refreshState();
                    ServerSideApi.getVerifyCodeNumberInsight(countryCode, website, new AddOnVerificationCallback2(viewModel, countryCode, plan, website));
                }
                break;
            }
            case 14: {
                ReferralProgramEntry activity = (ReferralProgramEntry) this.secondary;
                try {
                    // Text such as "abc" throws NumberFormatException before the dismiss, so the
                    // dialog stays open and shows the error.
                    double dollarValue = Double.parseDouble(value);
                    dialog.dismissWithAnimation();
                    ServerSideApi.exchangeCredits(dollarValue, activity, (MultiActionCallback) this.primary);
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().reportError(e);
                    view.setError(activity.getString(R.string.enter_reward_invalid));
                }
                break;
            }
            case 15: {
                // The kind 15 handler is built by the default branch, so its secondary is that
                // first handler, whose secondary is the refund activity.
                RequestARefund activity = (RequestARefund) ((MultiPurposeHandler) this.secondary).secondary;
                // An invalid email sets the error on the field and leaves the dialog open so the
                // user can correct it.
                if (!AppHelpers.isValidEmail(value)) {
                    view.setError(activity.getString(R.string.enter_email_invalid));
                    break;
                }

                UserInfo.instance.getClass();
                // The submitted flag is saved before the request is sent.
                AppleAuthManager.getPrefsInstance().putBoolean2("has_submitted_refund_request", true);
                String refundId = (String) this.primary;
                // The callback handler gets kind 7 and this handler as secondary.
                MultiActionCallback callback = new MultiActionCallback(this, 7);

                AnalyticsLogger analytics = ServerSideApi.analytics;

                try {
                    String deviceId = UserInfo.instance.getDeviceId();
                    String token = UserInfo.getUserToken();
                    String userAccount = UserInfo.getUserNumber();
                    String platformUserId = UserInfo.getSelectedNumber();
                    String accountId = UserInfo.getAccountId();

                    AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(activity, R.string.server_connecting));
                    ServerSideApi.apiService.submitRefundRequest("YOUR_API_SIGNATURE", "android", deviceId, token, userAccount, platformUserId, value, accountId, refundId)
                            .enqueue(ServerSideApi.wrapCallback(callback, "submitRefundRequest"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AnalyticsLogger.getInstance().reportError(ex);
                }
                break;
            }
            default: {
                // First step of the refund flow: close this dialog, then ask for an email with a
                // kind 15 handler whose message is primary and the entered value joined with " :
                // ".
                dialog.dismiss();
                RequestARefund activity = (RequestARefund) this.secondary;
                String emailPrompt = activity.getString(R.string.contact_us_enter_your_email);
                String positiveText = activity.getResources().getString(R.string.confirm);
                String negativeText = activity.getResources().getString(R.string.cancel);
                String hint = activity.getResources().getString(R.string.email);

                String dashStatus = (String) this.primary;
                StringBuilder builder = new StringBuilder();
                String message = Logger2.joinLogMessage(dashStatus, " : ", builder, value);
                MultiPurposeHandler instance = new MultiPurposeHandler(15, this, message);

                // 32: email address input type
                AppDialogs.showInputDialog(activity, emailPrompt, "", hint, 32, positiveText, negativeText, instance);
            }
        }
    }

    public MultiPurposeHandler putStrings(@NonNull String key, @NonNull String... values) {
        key.getClass();
        checkPropertyName(key);

        for(int i = 0; i < values.length; ++i) {
            String value = values[i];
            if (value == null) {
                throw new IllegalArgumentException(Strings.formatIndexError(i, "The String at ", " is null."));
            }
        }
        k0.a_2 builder = (k0.a_2) this.primary;
        builder.getClass();
        PropertyParcel property = new PropertyParcel(key, values, null, null, null, null, null, null, null);
        builder.g.put(key, property);
        return (MultiPurposeHandler) this.secondary;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Transport failures: kinds 6 and 7 close the loading dialog and log with suffix 4; the
        // default branch hands the throwable to the consumer in primary.
        switch (this.kind) {
            case 6: {
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                StringBuilder builder = new StringBuilder();
                String prefix = "set_block_status_failed_4";
                String result = Strings.appendMessage(throwable, builder.append(prefix));
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, result);
                break;
            }
            case 7: {
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                StringBuilder builder = new StringBuilder();
                String prefix = "invite_friends_failed_4";
                String result = Strings.appendMessage(throwable, builder.append(prefix));
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, result);
                break;
            }
            default: {
                Consumer callback = (Consumer) this.primary;
                callback.accept(ApiResult.fromThrowable(throwable));
            }
        }
    }
}
