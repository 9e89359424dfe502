package com.pelrenor.app.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.room.RoomDatabase;

import app.ads2.AdStreakSession;
import app.rates.RatesCallback2;
import app.rates.RatesManager;
import app.ui.CountryItem;

import com.pelrenor.app.models.CallRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One class for several small jobs, told apart by kind:
 * <ul>
 * <li>the app-wide holder ({@link #instance}): the application context and the activity in front,
 * plus an action waiting for the next resumed activity;</li>
 * <li>the rates table access (kind {@link #KIND_RATES}, built on the database): rows of
 * InternationalRateItem read into {@link CallRecord}s;</li>
 * <li>a toolbar binding ({@link #bind(View)}): the toolbar root and its action text;</li>
 * <li>kind 3: the permission request of one activity, answered to its listener;</li>
 * <li>kind 5: an empty uri tag;</li>
 * <li>kind 15: the restore request of a recovery draft;</li>
 * <li>kind 23: the parts of the background row inflater (inflater, handler, queue);</li>
 * <li>kind 29: the text-rate lookup of an ad streak session, answered once the rates are
 * stored.</li>
 * </ul>
 */
public final class AppContextHolder implements RatesCallback2, prompts.PermissionPromptListener {
    public static final int KIND_APP = 0;
    public static final int KIND_RATES = 1;
    public static final int KIND_BINDING = 2;

    /** The app-wide holder; every alias names the same object. */
    public static final AppContextHolder instance = new AppContextHolder(KIND_APP);
    public static final AppContextHolder INSTANCE = instance;
    public static final AppContextHolder Companion = instance;
    public static final AppContextHolder current = instance;
    public static final AppContextHolder viewModel = instance;
    public static final AppContextHolder appContext = instance;
    public static final AppContextHolder activityTracker = instance;

    public final int kind;

    // app-wide holder
    /** The application context, set when the application starts. */
    public Context context;
    /** The resumed screen; TrackableActivity sets it on resume and clears it on pause. */
    public WeakReference currentActivity = new WeakReference<>(null);
    /** Run with the next resumed screen (or null when the current one pauses), then dropped. */
    public Object pendingConsumer;
    /** Run with the next screen when a notification action arrives with none in front. */
    public Object pendingActivityAction;

    // rates table
    public Object database;
    public Object insertAdapter;

    // toolbar binding
    public View rootView;
    public TextView actionText;

    // captured values of the other kinds
    public Object activity;
    public Object permission;
    public Object listener;
    public Object target;
    public Object session;
    public Object name;
    public Object uri;
    public Object handler;
    public Object inflater;
    public Object inflateQueue;
    public Object scheduledTask;
    public Object pullText;
    public Object startCallId;
    public Object startMsgId;
    public Object draft;
    public Object channel;
    public boolean flag;

    public AppContextHolder(int kind) {
        this.kind = kind;
        if (kind == 5) {
            this.name = "";
            this.uri = Uri.EMPTY;
        }
    }

    /** The rates table access of this database. */
    public AppContextHolder(RoomDatabase database) {
        this(KIND_RATES);
        this.database = database;
        this.insertAdapter = new RateInsertAdapter(database);
    }

    /** Kind 3: a permission request of activity, answered to listener. */
    public AppContextHolder(Activity activity, String permission, Object listener, int kind) {
        this(kind);
        this.activity = activity;
        this.permission = permission;
        this.listener = listener;
    }

    /** Kind 15 (owner, recovery draft, channel) and kind 29 (session, rates manager, region). */
    public AppContextHolder(Object owner, Object second, Object third, boolean flag, int kind) {
        this(kind);
        this.target = owner;
        this.session = owner;
        this.flag = flag;
        if (kind == 29) {
            this.handler = second;
            this.name = third;
        } else {
            this.draft = second;
            this.channel = third;
        }
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    // ---- app-wide holder ----

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context == null ? null : context.getApplicationContext();
    }

    public Context appContext() {
        return getAppContext();
    }

    public Context applicationContext() {
        return getAppContext();
    }

    /** The resumed screen, or null when none is in front. */
    public <T extends Activity> T getCurrentActivity() {
        return (T) currentActivity.get();
    }

    public Activity currentActivity() {
        return (Activity) currentActivity.get();
    }

    public Activity getCurrent() {
        return currentActivity();
    }

    /** The screen in front, else the application context. */
    public Context getCurrentContext() {
        Activity activity = currentActivity();
        return activity != null ? activity : context;
    }

    /** Drops what waits for the next screen, so a purchase flow starts clean. */
    public void prepareForPurchase() {
        pendingConsumer = null;
        pendingActivityAction = null;
    }

    // ---- toolbar binding ----

    /** Binds a toolbar layout: its root and, when it has one, its first text. */
    public static AppContextHolder bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        AppContextHolder binding = new AppContextHolder(KIND_BINDING);
        binding.rootView = view;
        binding.actionText = firstText(view);
        return binding;
    }

    public static AppContextHolder bindToolbar(View view) {
        return bind(view);
    }

    public static AppContextHolder bindViews(View view) {
        return bind(view);
    }

    public static AppContextHolder from(View view) {
        return bind(view);
    }

    static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public View getRoot() {
        return rootView;
    }

    // ---- rates table ----

    private Cursor query(String sql, Object... args) {
        return ((RoomDatabase) database).query(sql, args);
    }

    public int countRates(String type) {
        try (Cursor c = query("SELECT COUNT(*) FROM InternationalRateItem WHERE rate_type = ?", type)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public ArrayList getCountryCodes(String type) {
        ArrayList<String> codes = new ArrayList<>();
        try (Cursor c = query("SELECT DISTINCT country_code FROM InternationalRateItem WHERE rate_type = ? ORDER BY country_code", type)) {
            while (c.moveToNext()) {
                codes.add(c.getString(0));
            }
        }
        return codes;
    }

    public List getCountries(String type) {
        return getCountryCodes(type);
    }

    /** The currency of the stored rates of this type, or null when none is stored. */
    public String getCurrencyUnit(String type) {
        try (Cursor c = query("SELECT currency_unit FROM InternationalRateItem WHERE rate_type = ? LIMIT 1", type)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public ArrayList getRates(String type) {
        return readRates(query("SELECT * FROM InternationalRateItem WHERE rate_type = ? ORDER BY country_code, item_name", type));
    }

    public ArrayList getRatesForCountry(String type, String countryCode) {
        return readRates(query("SELECT * FROM InternationalRateItem WHERE rate_type = ? AND country_code = ? ORDER BY item_name",
                type, countryCode));
    }

    public void clearRates(String type) {
        ((RoomDatabase) database).getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM InternationalRateItem WHERE rate_type = ?", new Object[]{type});
    }

    private static ArrayList readRates(Cursor c) {
        ArrayList<CallRecord> rates = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                CallRecord r = new CallRecord();
                r.recordId = c.getLong(c.getColumnIndexOrThrow("id"));
                r.type = c.getString(c.getColumnIndexOrThrow("rate_type"));
                r.detail = c.getString(c.getColumnIndexOrThrow("country_code"));
                r.note = c.getString(c.getColumnIndexOrThrow("item_name"));
                r.latitude = c.getDouble(c.getColumnIndexOrThrow("rate_in"));
                r.longitude = c.getDouble(c.getColumnIndexOrThrow("rate_out"));
                r.address = c.getString(c.getColumnIndexOrThrow("currency_unit"));
                r.city = c.getString(c.getColumnIndexOrThrow("formatted_rate_in"));
                r.region = c.getString(c.getColumnIndexOrThrow("formatted_rate_out"));
                r.updatedAt = c.getLong(c.getColumnIndexOrThrow("cache_time"));
                rates.add(r);
            }
        } finally {
            c.close();
        }
        return rates;
    }

    // ---- kind 29: text rate of an ad streak session ----

    /** The rates are stored: the session gets the outgoing text rate of its region, if any. */
    @Override
    public void onSuccess() {
        if (kind != 29) {
            return;
        }
        RatesManager manager = (RatesManager) handler;
        Double rate = null;
        ArrayList items = new ArrayList(manager.getRecentRates(false));
        items.addAll(manager.getOtherRates(false));
        for (Object o : items) {
            CountryItem item = (CountryItem) o;
            if (item.country != null && String.valueOf(name).equalsIgnoreCase(item.country.countryCode)) {
                rate = item.heightRatio;
                break;
            }
        }
        // The rates manager calls back on its executor: the session hears the rate on its handler.
        ((AdStreakSession) session).handler.post(rate == null ? new app.ads2.DeferredCallback(0, this) : new app.contacts2.PendingAction(this, rate, 3));
    }

    @Override
    public void onError(Exception e) {
        if (kind == 29) {
            ((AdStreakSession) session).handler.post(new app.ads2.DeferredCallback(0, this));
        }
    }

    // ---- kind 3: a permission request, answered to its listener ----

    /** The permission was given: the listener goes on (onStart). */
    @Override
    public void onPermissionGranted() {
        if (listener instanceof app.callbacks.LifecycleCallbacks) {
            ((app.callbacks.LifecycleCallbacks) listener).onStart();
        }
    }

    /** The permission was refused: the listener stops (onStop). */
    @Override
    public void onPermissionDenied() {
        if (listener instanceof app.callbacks.LifecycleCallbacks) {
            ((app.callbacks.LifecycleCallbacks) listener).onStop();
        }
    }
}
