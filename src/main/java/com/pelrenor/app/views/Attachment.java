/*
 * Holds a time stamp and a target object, and acts in one of two roles. It can handle the product
 * response for an add-on screen, or it can be a database function that records when a transport
 * backend may next be called. The constructor picks the role: the IAPActivity one stores kind 0 or
 * 1 for handleRevenue, and the EventRequest one fixes kind 2 for apply. Each method casts target
 * to the type its role expects, so calling the other method on an instance throws
 * ClassCastException.
 */
package com.pelrenor.app.views;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.pelrenor.app.network.ResponseErrorHandler;
import org.json.JSONObject;

import app.callbacks.AppleAuthManager;
import mapping.PriorityCodes;
import store.DatabaseFunction;
import uploads.EventRequest;

public final class Attachment implements ResponseErrorHandler, DatabaseFunction {
    // 0 and 1 pick the add-on screen; 2 marks the transport context update
    public final int kind;
    public final long time;

    public final Object target;

    public Attachment(long j, EventRequest eventRequest) {
        this.kind = 2;
        this.time = j;
        this.target = eventRequest;
    }

    @Override
    public void handleRevenue(JSONObject revenue) {
        int i = this.kind;
        long j = this.time;
        Object obj = this.target;
        // Kind 0 updates the call forwarding screen, and every other kind, 1 included, goes to the
        // virtual receptionist screen.
        switch (i) {
            case 0:
                AddOnCallForwarding callForwarding = (AddOnCallForwarding) obj;
                int i2 = AddOnCallForwarding.DEFAULT_INDEX;
                TrackableActivity.userInfo.getClass();
                // Each screen stores its fetch time under its own key before its products are
                // processed.
                AppleAuthManager.getPrefsInstance().putLong2("last_fetch_call_forwarding_product_time", j);
                callForwarding.processProducts(revenue);
                callForwarding.showLoading(false);
                return;
            default:
                AddOnVirtualReceptionist virtualReceptionist = (AddOnVirtualReceptionist) obj;
                int i3 = AddOnVirtualReceptionist.DEFAULT_VALUE;
                TrackableActivity.userInfo.getClass();
                AppleAuthManager.getPrefsInstance().putLong2("last_fetch_virtual_receptionist_product_time", j);
                virtualReceptionist.processProducts(revenue);
                virtualReceptionist.showLoading(false);
                return;
        }
    }

    @Override
    public Object apply(Object database) {
        EventRequest eventRequest = (EventRequest) this.target;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) database;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.time));
        // Priority is stored as its integer code, so the where clause and the insert must both use
        // PriorityCodes.toInt.
        String[] whereArgs = {eventRequest.backendName, String.valueOf(PriorityCodes.toInt(eventRequest.priority))};
        // Update returns the number of rows changed. When no row matches the backend and priority
        // pair, a row is inserted with those key columns plus next_request_ms.
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", whereArgs) < 1) {
            contentValues.put("backend_name", eventRequest.backendName);
            contentValues.put("priority", Integer.valueOf(PriorityCodes.toInt(eventRequest.priority)));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
        }
        return null;
    }

    public Attachment(IAPActivity iAPActivity, long j, int i) {
        this.kind = i;
        this.target = iAPActivity;
        this.time = j;
    }
}
