package com.pelrenor.app.feature_expired_plan.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading the server's state of an expired plan's number. */
@RunWith(RobolectricTestRunner.class)
public class BririVelSnapshotTest {
    @Test
    public void heldNumberCanStillBeKept() throws Exception {
        BririVelSnapshot s = BririVelSnapshot.fromJson(new JSONObject(
                "{\"result\":\"success\",\"phone_number\":\"+15551230000\",\"status\":\"HELD\",\"recycle_at\":\"2026-12-30\"}"));
        assertTrue(s.isSuccess());
        assertTrue(s.isHeldOrRecycled());
        assertEquals("+15551230000", s.getPhoneNumber());
        assertEquals("2026-12-30", s.getRecycleAt());
    }

    @Test
    public void theExpiredNumberScreenIsDueOnlyWhileTheHeldNumberIsNotRecycledYet() throws Exception {
        BririVelSnapshot held = BririVelSnapshot.fromJson(new JSONObject(
                "{\"result\":\"success\",\"status\":\"held\",\"recycle_at\":\"2026-12-30T00:00:00Z\"}"));
        long recycleAt = java.time.Instant.parse("2026-12-30T00:00:00Z").toEpochMilli();
        assertTrue(com.facebook.appevents.i_2.f(held, recycleAt - 1));
        assertFalse(com.facebook.appevents.i_2.f(held, recycleAt));
        assertFalse(com.facebook.appevents.i_2.f(BririVelSnapshot.fromJson(new JSONObject("{\"result\":\"no_snapshot_id\"}")), 0));
    }

    @Test
    public void resoldOrActiveNumberIsNotHeld() throws Exception {
        assertFalse(BririVelSnapshot.fromJson(new JSONObject("{\"result\":\"success\",\"status\":\"resold\"}")).isHeldOrRecycled());
        BririVelSnapshot active = BririVelSnapshot.fromJson(new JSONObject("{\"result\":\"failed\"}"));
        assertFalse(active.isSuccess());
        assertFalse(active.isHeldOrRecycled());
        assertEquals("", active.getPhoneNumber());
        assertNull(BririVelSnapshot.fromJson(null));
    }
}
