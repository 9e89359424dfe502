package com.pelrenor.app.db;

import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.UserInfo;

import app.verification.ManagedNumber;
import holders.CachedTriple;

/**
 * In-memory answers kept between screens. Each entry is a CachedTriple of (time stored in ms,
 * snapshot, item it describes): the verification-code number has no snapshot, the expired-plan
 * snapshot describes the user it was fetched for.
 */
public final class Cache {
    private static volatile CachedTriple verifyCodeNumber;
    private static volatile CachedTriple bririVel;

    private Cache() {
    }

    /** The last verification-code number stored, its number in third; null when none. */
    public static CachedTriple getVerifyCodeNumber() {
        return verifyCodeNumber;
    }

    public static void putVerifyCodeNumber(ManagedNumber number) {
        verifyCodeNumber = number == null ? null : new CachedTriple(System.currentTimeMillis(), null, number);
    }

    /** The expired-plan snapshot (second) stored for user; null when none or stored for another user. */
    public static CachedTriple getBririVel(UserInfo user) {
        CachedTriple cached = bririVel;
        return cached != null && cached.third == user ? cached : null;
    }

    public static void putBririVel(UserInfo user, BririVelSnapshot snapshot) {
        bririVel = snapshot == null ? null : new CachedTriple(System.currentTimeMillis(), snapshot, user);
    }
}
