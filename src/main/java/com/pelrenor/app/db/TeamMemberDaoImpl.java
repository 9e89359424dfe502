/*
 * Holds five untyped references and a kind code, and each method reads them according to the
 * constructor that filled them. With the database constructor, the methods from insert to
 * findByContactId run writes inside a Room transaction and map single rows of the
 * TeamMemberTableDao table into TeamMember objects. With the banner constructor, a() uses the
 * stored context, parameters and sizes to build a sized frame layout and request an AppLovin
 * banner. Through the generic constructor, schedule encodes a transport event and queues it, get
 * assembles a DefaultEventScheduler from five providers, and getRoot returns the stored layout.
 * Only getRoot reads kind, so a caller must pair each method with the constructor whose field
 * layout it expects.
 */
package com.pelrenor.app.db;

import app.dispatch.ParamsBuilder;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import backends.BackendLookup;
import androidx.viewbinding.ViewBinding;
import factory.InstanceFactory;
import inject.ValueProvider;
import persistence.EventStorage;
import runtime.EncodedData;
import runtime.EventRuntime;
import runtime.InternalEvent;
import transport.BackendContext;
import scheduling.DefaultEventScheduler;
import scheduling.EventScheduler;
import scheduling.WorkPlannerProvider;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import sync.SyncGuard;
import tasks.TaskRunnable;
import transport.PayloadEncoding;
import transport.PayloadTransformer;
import transport.ProductInfo;
import transport.ScheduleCallback;
import transport.TransportEvent;
import androidx.room.util.CursorUtil;
import concurrent.PlaybackCounter;
import work.WorkPlanner;

import com.applovin.mediation.AppLovinUtils;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdSize;
import com.pelrenor.app.models.TeamMember;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Shared implementation for several roles (team member DAO, banner loader, event scheduling,
 * scheduler factory, view binding); {@code kind} tells which constructor built it.
 */
public final class TeamMemberDaoImpl implements com.google.ads.mediation.applovin.e_2, ViewBinding, InstanceFactory {
    /**
     * Set to 0 by the database constructor, 1 by the banner constructor, and to the caller's value
     * by the generic one; only getRoot reads it.
     */
    public final int kind;

    /**
     * Holds the RoomDatabase for the DAO methods, the Context for a(), the BackendContext for
     * schedule, the executor provider for get, and the root layout for getRoot.
     */
    public final Object __db;

    /**
     * Holds the TeamMember inserter for insert, the parameter Bundle for a(), the transport name
     * String for schedule, or the backend lookup provider for get.
     */
    public final Object __insertionAdapterOfTeamMember;

    /**
     * Holds the deletion adapter for delete, the AppLovin banner size for a(), the PayloadEncoding
     * for schedule, or the WorkPlannerProvider for get.
     */
    public final Object __deletionAdapterOfTeamMember;

    /**
     * Holds the shared delete-by-number statement, the requested AdSize for a(), the
     * PayloadTransformer for schedule, or the event storage provider for get.
     */
    public final Object __preparedStmtOfDeleteByNumber;

    /**
     * Holds the shared delete-all statement, the banner ad object for a(), the EventRuntime for
     * schedule, or the sync guard provider for get.
     */
    public final Object __preparedStmtOfDeleteAll;

    /**
     * Builds the DAO role; every adapter and prepared statement receives the same database, so all
     * writes go through its transactions.
     */
    public TeamMemberDaoImpl(AppDatabase __db) {
        this.kind = 0;
        this.__db = __db;
        this.__insertionAdapterOfTeamMember = new InboxItemDao(__db, 10);
        this.__deletionAdapterOfTeamMember = new DeletionAdapter(__db, 7);
        this.__preparedStmtOfDeleteByNumber = new MessageDataStatement(__db, 17);
        this.__preparedStmtOfDeleteAll = new MessageDataStatement(__db, 18);
    }

    /**
     * Stores the five arguments in field order without any cast, so a wrong type only shows up as
     * a ClassCastException when a method later casts that field.
     */
    public TeamMemberDaoImpl(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.__db = first;
        this.__insertionAdapterOfTeamMember = second;
        this.__deletionAdapterOfTeamMember = third;
        this.__preparedStmtOfDeleteByNumber = fourth;
        this.__preparedStmtOfDeleteAll = fifth;
    }

    /**
     * Stores the banner inputs out of parameter order, putting the banner ad in the last field;
     * a() reads each one back from the same slot.
     */
    public TeamMemberDaoImpl(com.google.ads.mediation.applovin.c_2 bannerAd, Context context, Bundle parameters,
            AppLovinAdSize adSize, AdSize requestedSize) {
        this.kind = 1;
        this.__preparedStmtOfDeleteAll = bannerAd;
        this.__db = context;
        this.__insertionAdapterOfTeamMember = parameters;
        this.__deletionAdapterOfTeamMember = adSize;
        this.__preparedStmtOfDeleteByNumber = requestedSize;
    }

    /**
     * Runs the insert inside a transaction; if the adapter throws, endTransaction runs without
     * setTransactionSuccessful and the write is rolled back.
     */
    public void insert(TeamMember teamMember) {
        final RoomDatabase database = (RoomDatabase) __db;
        // Fails fast when called from inside a suspending Room transaction, where this blocking
        // work could not take part in it.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((InboxItemDao) __insertionAdapterOfTeamMember).insert(teamMember);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Writes every column of the row whose id matches the member's id. */
    public void update(TeamMember teamMember) {
        final RoomDatabase database = (RoomDatabase) __db;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A fresh update adapter is created on each call instead of being kept in a field like
            // the insert and delete adapters.
            new EntityUpdateAdapter(database, 7).handle(teamMember);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(TeamMember teamMember) {
        final RoomDatabase database = (RoomDatabase) __db;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((DeletionAdapter) __deletionAdapterOfTeamMember).delete(teamMember);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds the number into the shared statement before opening the transaction; a null number is
     * bound as SQL NULL rather than as text.
     */
    public void deleteByNumber(String number) {
        final RoomDatabase database = (RoomDatabase) __db;
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement preparedStmt = (MessageDataStatement) __preparedStmtOfDeleteByNumber;
        // acquire hands out the shared compiled statement; it has to be given back with release,
        // which the finally block does after the transaction ends.
        final SupportSQLiteStatement _stmt = preparedStmt.acquire();
        if (number == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, number);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            preparedStmt.release(_stmt);
        }
    }

    /**
     * Clears the table through the shared statement with no argument bound; the transaction means
     * a failing delete changes nothing.
     */
    public void deleteAll() {
        final RoomDatabase database = (RoomDatabase) __db;
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement preparedStmt = (MessageDataStatement) __preparedStmtOfDeleteAll;
        final SupportSQLiteStatement _stmt = preparedStmt.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            preparedStmt.release(_stmt);
        }
    }

    /**
     * Looks up one member by number with a pooled one-argument query, maps only the first row, and
     * returns null when nothing matches.
     */
    public TeamMember findByNumber(String number) {
        final RoomDatabase database = (RoomDatabase) __db;
        final String _sql = "SELECT * FROM TeamMemberTableDao WHERE number = ?";
        // Borrows a pooled query sized for one argument; release in the finally block returns it
        // to the pool even when mapping throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.query(_statement);
        try {
            // Each lookup throws if the result lacks that column; the columns feed fields of other
            // names, for example id goes into accessLevel and transfer_mode into name.
            final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_mode");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
            final TeamMember _result;
            // Only the first row is mapped; further rows with the same number are ignored.
            if (_cursor.moveToFirst()) {
                _result = (new TeamMember());
                _result.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _result.phoneNumber = null;
                } else {
                    _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfState);
                }
                // The state column's text is parsed into a new PlaybackCounter, so a stored "3"
                // yields a counter whose value is 3.
                final PlaybackCounter _state = new PlaybackCounter();
                _state.value = Integer.parseInt(_tmp);
                _result.state = _state;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _result.color = null;
                } else {
                    _result.color = _cursor.getString(_cursorIndexOfColor);
                }
                if (_cursor.isNull(_cursorIndexOfMemberId)) {
                    _result.memberId = null;
                } else {
                    // contact_id is kept as a nullable Long, so a NULL column stays null instead
                    // of becoming 0.
                    _result.memberId = _cursor.getLong(_cursorIndexOfMemberId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                // position, like accessLevel, is read with getInt and has no null branch, unlike
                // the text and id columns.
                _result.position = _cursor.getInt(_cursorIndexOfPosition);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool on both the return path and
            // the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as findByNumber but keyed on contact_id; the Long is bound with bindLong, or as
     * NULL when absent.
     */
    public TeamMember findByContactId(Long memberId) {
        final RoomDatabase database = (RoomDatabase) __db;
        final String _sql = "SELECT * FROM TeamMemberTableDao WHERE contact_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (memberId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, memberId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_mode");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
            final TeamMember _result;
            if (_cursor.moveToFirst()) {
                _result = (new TeamMember());
                _result.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _result.phoneNumber = null;
                } else {
                    _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfState);
                }
                final PlaybackCounter _state = new PlaybackCounter();
                _state.value = Integer.parseInt(_tmp);
                _result.state = _state;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _result.color = null;
                } else {
                    _result.color = _cursor.getString(_cursorIndexOfColor);
                }
                if (_cursor.isNull(_cursorIndexOfMemberId)) {
                    _result.memberId = null;
                } else {
                    _result.memberId = _cursor.getLong(_cursorIndexOfMemberId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                _result.position = _cursor.getInt(_cursorIndexOfPosition);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** Builds the banner view and requests an ad, by zone id when one is given. */
    @Override
    public void a() {
        // Reads fields back from the slots the banner constructor filled: the ad object from the
        // last field and the context from the first.
        com.google.ads.mediation.applovin.c_2 bannerAd = (com.google.ads.mediation.applovin.c_2) __preparedStmtOfDeleteAll;
        com.google.ads.mediation.applovin.f_2 initializer = bannerAd.d;
        Context context = (Context) __db;
        // The SDK instance comes from the banner's initializer for this context and is stored on
        // the banner object before the view is built.
        bannerAd.b = initializer.b(context);
        // The zone id is taken from the parameter Bundle; it decides which load call runs at the
        // end.
        bannerAd.c = AppLovinUtils.retrieveZoneId((Bundle) __insertionAdapterOfTeamMember);
        AppLovinAdSize adSize = (AppLovinAdSize) __deletionAdapterOfTeamMember;
        Log.d("c", "Requesting banner of size " + adSize + " for zone: " + bannerAd.c);
        AppLovinSdk sdk = bannerAd.b;
        AdSize requestedSize = (AdSize) __preparedStmtOfDeleteByNumber;
        // The frame is sized in pixels from the requested AdSize for this context's display, so
        // the ad view gets those exact bounds.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(requestedSize.getWidthInPixels(context),
                requestedSize.getHeightInPixels(context));
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(params);
        bannerAd.a = new com.google.ads.mediation.applovin.b(sdk, adSize, layout, context);
        // The banner object is registered for display, click and view events before loading
        // starts, so callbacks from the load reach it.
        bannerAd.a.a.setAdDisplayListener(bannerAd);
        bannerAd.a.a.setAdClickListener(bannerAd);
        bannerAd.a.a.setAdViewEventListener(bannerAd);
        // With a non-empty zone id the ad is loaded for that zone and the size-based request is
        // skipped; a null or empty id falls through to loading by the AppLovin size alone.
        if (!TextUtils.isEmpty(bannerAd.c)) {
            bannerAd.b.getAdService().loadNextAdForZoneId(bannerAd.c, bannerAd);
            return;
        }
        bannerAd.b.getAdService().loadNextAd(adSize, bannerAd);
    }

    /** Encodes the event and hands it to the scheduler's executor. */
    public void schedule(TransportEvent event, ScheduleCallback callback) {
        EventRuntime eventRuntime = (EventRuntime) __preparedStmtOfDeleteAll;
        BackendContext target = (BackendContext) __db;
        String transportName = (String) __insertionAdapterOfTeamMember;
        PayloadTransformer transformer = (PayloadTransformer) __preparedStmtOfDeleteByNumber;
        // A missing transformer fails here, before any event is built or queued.
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        PayloadEncoding encoding = (PayloadEncoding) __deletionAdapterOfTeamMember;
        EventScheduler scheduler = eventRuntime.scheduler;
        // The target returned by withPriority for the event's priority is what the queued task
        // receives, not the stored target itself.
        BackendContext prioritizedTarget = target.withPriority(event.priority);
        ParamsBuilder builder = new ParamsBuilder(4);
        builder.extras = new HashMap<>();
        // Two clocks are sampled: the event clock supplies the event time and the uptime clock the
        // uptime stamp.
        builder.eventMillis = eventRuntime.eventClock.time();
        builder.uptimeMillis = eventRuntime.uptimeClock.time();
        builder.transportName = transportName;
        // The transformer's output is cast to a byte array and wrapped with the stored encoding as
        // the event payload.
        builder.payload = new EncodedData(encoding, (byte[]) transformer.apply(event.payload));
        builder.code = null;
        ProductInfo productInfo = event.productData;
        // The product id is copied only when the event carries product data; otherwise the
        // builder's value is left as it was.
        if (productInfo != null) {
            builder.productId = productInfo.productId;
        }
        InternalEvent internalEvent = builder.build();
        DefaultEventScheduler defaultScheduler = (DefaultEventScheduler) scheduler;
        // Scheduling is asynchronous: the method returns once the task is queued on the
        // scheduler's executor, and the callback travels with that task.
        defaultScheduler.executor.execute(
                new TaskRunnable(defaultScheduler, prioritizedTarget, callback, internalEvent, 10));
    }

    /** Creates the default scheduler from the held providers. */
    @Override
    public Object get() {
        // Each call asks all five providers in this order and builds a new DefaultEventScheduler,
        // so a caller wanting one shared scheduler must keep the result.
        Executor executor = (Executor) ((ValueProvider) __db).get();
        BackendLookup backendLookup = (BackendLookup) ((ValueProvider) __insertionAdapterOfTeamMember).get();
        WorkPlanner workPlanner = (WorkPlanner) ((WorkPlannerProvider) __deletionAdapterOfTeamMember).get();
        EventStorage eventStorage = (EventStorage) ((ValueProvider) __preparedStmtOfDeleteByNumber).get();
        SyncGuard syncGuard = (SyncGuard) ((ValueProvider) __preparedStmtOfDeleteAll).get();
        return new DefaultEventScheduler(executor, backendLookup, workPlanner, eventStorage, syncGuard);
    }

    @Override
    public View getRoot() {
        // Both branches return the first field cast to ConstraintLayout, so every kind yields that
        // layout, and a field holding another type throws ClassCastException.
        switch (kind) {
            case 2:
                return (ConstraintLayout) __db;
            default:
                return (ConstraintLayout) __db;
        }
    }
}
