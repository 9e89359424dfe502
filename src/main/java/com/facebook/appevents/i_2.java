package com.facebook.appevents;

import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.ItemStatus;

import app.diagnostics.DateUtils2;

/** Static helpers and process-wide state of the expired-number entry. */
public final class i_2 {
    /** Whether the expired-number screen is to be shown; null until the number status is known. */
    public static Boolean a;
    /** True once a number-status poll has been started. */
    public static boolean b_3;

    private i_2() {
    }

    /**
     * Persists app events not yet sent, so a later launch can send them. The app's analytics SDK
     * stand-in records no app events, so there is nothing to store.
     */
    public static void i(Object pendingEvents) {
    }

    /**
     * True while the number is still held for the user: a successful snapshot with status HELD
     * whose recycle time, if it has one, is still ahead of now.
     */
    public static boolean f(BririVelSnapshot snapshot, long now) {
        if (snapshot == null || !snapshot.isSuccess() || snapshot.status != ItemStatus.HELD) {
            return false;
        }
        long recycleAt = DateUtils2.parseTimestamp(snapshot.recycleAt);
        return recycleAt <= 0L || now < recycleAt;
    }
}
