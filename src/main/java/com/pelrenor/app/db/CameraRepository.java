/*
 * Bundles three unrelated jobs on five shared Object fields, each filled differently by its own
 * constructor: listing and caching cameras, looking up call records in Room, and supplying
 * dependencies for a q0_2 object. On the camera path, the Context constructor reads the platform
 * camera id list, optionally filters it through a selector, and keeps the allowed ids in state.
 * Per-id info objects are cached in label's HashMap; createCamera checks an id against state and
 * reuses that cache. findByCallSid needs the database held in root, get needs the provider set,
 * and getRoot needs a LinearLayout in root.
 */
package com.pelrenor.app.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.models.PhoneCallRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

import wj.q0_2;

/**
 * Each method casts the fields to the types its matching constructor stored, so calling it on an
 * instance built another way throws ClassCastException.
 */
public final class CameraRepository implements ViewBinding, yj.b {

    /**
     * label is the only non-final field; on the camera path it holds the id-to-info HashMap that
     * getCameraInfo fills.
     */
    public Object label;
    public final Object root;
    public final Object file;
    public final Object worker;
    public final Object state;

    /**
     * The instance that get() reads: root must be an xq.a_2, file, worker and label cs.a_2
     * providers, and state a yj.c_2.
     */
    public CameraRepository(Object root, Object file, Object worker, Object state, Object label) {
        this.root = root;
        this.file = file;
        this.worker = worker;
        this.state = state;
        this.label = label;
    }

    public u0.j_2 createCamera(String cameraId) throws CameraUnavailableException {
        // state is the ArrayList built by the camera constructor, so an id the selector dropped is
        // rejected here even if the device has it.
        if (!((ArrayList) state).contains(cameraId)) {
            throw new IllegalArgumentException("The given camera id is not on the available camera id list.");
        }
        // The info comes through getCameraInfo, so the camera shares the cached object instead of
        // getting a new one; root supplies its a and b fields.
        return new u0.j_2((v0.r_2) worker, cameraId, getCameraInfo(cameraId), (b1.i_2) file,
                ((b1.a_2) root).a, ((b1.a_2) root).b);
    }

    /**
     * The first call for an id builds the info from worker.b(cameraId) and caches it; later calls
     * return that same object. If the lookup throws, nothing is cached and the error comes back as
     * CameraUnavailableException.
     */
    public u0.l_2 getCameraInfo(String cameraId) throws CameraUnavailableException {
        HashMap cameraInfos = (HashMap) label;
        try {
            u0.l_2 cameraInfo = (u0.l_2) cameraInfos.get(cameraId);
            if (cameraInfo == null) {
                u0.l_2 created = new u0.l_2(cameraId, ((v0.r_2) worker).b(cameraId));
                cameraInfos.put(cameraId, created);
                return created;
            }
            return cameraInfo;
        } catch (CameraAccessExceptionCompat compat) {
            throw new CameraUnavailableException(compat);
        }
    }

    public PhoneCallRecord findByCallSid(String callSid) {
        androidx.room.RoomDatabase database = (AppDatabase_Impl) this.root;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM PhoneCallRecords WHERE call_sid = ?", 1);
        // A null callSid is bound as SQL NULL, and "call_sid = NULL" is never true in SQL, so this
        // returns null rather than rows whose call_sid is null.
        if (callSid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, callSid);
        }
        // Room rejects this blocking query if it runs inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        PhoneCallRecord record;
        try {
            // Columns are found by name, so a table missing any of them throws
            // IllegalArgumentException before a row is read.
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int callSidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "call_sid");
            int callTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "call_type");
            int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int userNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
            int phoneNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int otherNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
            int startTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int isReadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
            // Only the first matching row is mapped; any others are ignored, and no match returns
            // null.
            if (cursor.moveToFirst()) {
                String callType = cursor.isNull(callTypeIndex) ? null : cursor.getString(callTypeIndex);
                String otherNumber = cursor.isNull(otherNumberIndex) ? null : cursor.getString(otherNumberIndex);
                // callType and otherNumber go to the constructor and the other columns are set
                // afterwards; phone_number lands in localNumber.
                record = new PhoneCallRecord(callType, otherNumber);
                record.id = cursor.getLong(idIndex);
                record.serverId = cursor.getInt(serverIdIndex);
                if (cursor.isNull(callSidIndex)) {
                    record.callSid = null;
                } else {
                    record.callSid = cursor.getString(callSidIndex);
                }
                if (cursor.isNull(statusIndex)) {
                    record.status = null;
                } else {
                    record.status = cursor.getString(statusIndex);
                }
                if (cursor.isNull(userNumberIndex)) {
                    record.userNumber = null;
                } else {
                    record.userNumber = cursor.getString(userNumberIndex);
                }
                if (cursor.isNull(phoneNumberIndex)) {
                    record.localNumber = null;
                } else {
                    record.localNumber = cursor.getString(phoneNumberIndex);
                }
                if (cursor.isNull(startTimeIndex)) {
                    record.startTime = null;
                } else {
                    record.startTime = cursor.getString(startTimeIndex);
                }
                if (cursor.isNull(endTimeIndex)) {
                    record.endTime = null;
                } else {
                    record.endTime = cursor.getString(endTimeIndex);
                }
                Integer isRead;
                if (cursor.isNull(isReadIndex)) {
                    isRead = null;
                } else {
                    isRead = cursor.getInt(isReadIndex);
                }
                // is_read keeps SQL NULL as a null Boolean, so "unknown" stays distinct from
                // false; any nonzero value, such as 1 or 2, becomes true.
                record.isRead = isRead == null ? null : Boolean.valueOf(isRead.intValue() != 0);
            } else {
                record = null;
            }
        } finally {
            // This runs even when a column lookup throws, so the cursor is closed and the query is
            // handed back to Room's pool.
            cursor.close();
            query.release();
        }
        return record;
    }

    @Override
    public Object get() {
        // Each call builds a new q0_2 from root's b field plus a fresh get() on each provider
        // field.
        xh.g_2 moduleInstance = (xh.g_2) ((xq.a_2) root).b;
        kj.d_2 firstDependency = (kj.d_2) ((cs.a_2) file).get();
        zj.j_2 secondDependency = (zj.j_2) ((cs.a_2) worker).get();
        wj.l_2 thirdDependency = (wj.l_2) ((yj.c_2) state).get();
        CoroutineContext context = (CoroutineContext) ((cs.a_2) label).get();
        return new q0_2(moduleInstance, firstDependency, secondDependency, thirdDependency, context);
    }

    @Override
    public View getRoot() {
        // Valid only for instances whose root holds a LinearLayout.
        return (LinearLayout) root;
    }

    /**
     * root gets a new s_2, file and worker empty HashMaps, and label the suffix ".ttf". state
     * takes the AssetManager from the View's Context; a callback that is not a View only passes a
     * message to u7.d_2.b and leaves state null.
     */
    public CameraRepository(Drawable.Callback callback) {
        root = new com.facebook.internal.s_2();
        file = new HashMap<>();
        worker = new HashMap<>();
        label = ".ttf";
        if (!(callback instanceof View)) {
            u7.d_2.b("LottieDrawable must be inside of a view for images to work.");
            state = null;
            return;
        }
        state = ((View) callback).getContext().getAssets();
    }

    /**
     * root is the database that findByCallSid queries; the other fields are helpers built on it
     * with the given numeric arguments.
     */
    public CameraRepository(AppDatabase_Impl database) {
        this.root = database;
        this.file = new InboxItemDao(database, 6);
        this.worker = new EntityUpdateAdapter(database, 3);
        this.state = new MessageDataStatement(database, 9);
        this.label = new MessageDataStatement(database, 10);
    }

    public CameraRepository(Context context, b1.a_2 threadConfig, a1.k_2 availableCamerasSelector)
            throws InitializationException {
        // label and worker must be set before the selector loop, because getCameraInfo reads both.
        this.label = new HashMap<>();
        this.root = threadConfig;
        b1.i_2 stateRegistry = new b1.i_2();
        stateRegistry.c = new StringBuilder();
        stateRegistry.d = new Object();
        stateRegistry.e = new HashMap<>();
        stateRegistry.a = 1;
        synchronized ("mLock") {
            stateRegistry.b_3 = 1;
        }
        file = stateRegistry;
        v0.r_2 cameraManager = v0.r_2.a(context, threadConfig.b);
        this.worker = cameraManager;
        ArrayList list;
        try {
            list = new ArrayList<>();
            v0.h_2 managerImpl = cameraManager.a;
            String[] cameraIdList;
            try {
                // CameraAccessException is wrapped in CameraAccessExceptionCompat so the outer
                // catch turns every camera failure into an InitializationException.
                cameraIdList = ((CameraManager) managerImpl.c).getCameraIdList();
            } catch (CameraAccessException e) {
                throw new CameraAccessExceptionCompat(e);
            }
            List<String> cameraIds = Arrays.asList(cameraIdList);
            // With no selector, every id is kept in the order the platform returns.
            if (availableCamerasSelector == null) {
                for (String cameraId : cameraIds) {
                    list.add(cameraId);
                }
            } else {
                // du.a_2.m names one id to leave out of the candidates; a null result skips
                // nothing. For example, with ids "0", "1", "2", a result of "2", and a selector
                // that keeps only the info for "0", state becomes ["0"]. Every candidate's info is
                // cached in label along the way.
                String skippedCameraId = du.a_2.m(cameraManager, availableCamerasSelector.c(), cameraIds);
                ArrayList cameraInfos = new ArrayList<>();
                for (String cameraId : cameraIds) {
                    if (cameraId.equals(skippedCameraId)) {
                        continue;
                    }
                    cameraInfos.add(getCameraInfo(cameraId));
                }
                try {
                    ArrayList filtered = availableCamerasSelector.a(cameraInfos);
                    int size = filtered.size();
                    int i = 0;
                    while (i < size) {
                        Object cameraInfo = filtered.get(i);
                        i++;
                        list.add(((u0.l_2) cameraInfo).a);
                    }
                } catch (IllegalArgumentException e) {
                    // A rejected selection leaves the list empty.
                }
            }
        } catch (CameraAccessExceptionCompat compat) {
            // Both failure kinds abort construction, so an instance never exists with state unset.
            throw new InitializationException(new CameraUnavailableException(compat));
        } catch (CameraUnavailableException e) {
            throw new InitializationException(e);
        }
        state = list;
    }

    /**
     * owner goes in root, file and state get empty HashMaps, worker an empty HashSet, and label
     * stays null.
     */
    public CameraRepository(hd.i_2 owner) {
        this.root = owner;
        this.file = new HashMap<>();
        this.worker = new HashSet<>();
        this.state = new HashMap<>();
    }
}
