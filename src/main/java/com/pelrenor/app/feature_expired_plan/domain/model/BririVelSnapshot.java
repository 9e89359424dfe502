package com.pelrenor.app.feature_expired_plan.domain.model;

import com.pelrenor.app.models.ItemStatus;

import org.json.JSONObject;

/**
 * The server's answer about the number of an expired plan: whether it is still held for the
 * user (and until when) or already recycled or resold.
 */
public final class BririVelSnapshot {
    public final String result;
    public final String phoneNumber;
    /** Null when the number is still on an active plan. */
    public final ItemStatus status;
    public final String deadline;
    public final String planExpiredAt;
    public final String recycleAt;

    public BririVelSnapshot(String result, String phoneNumber, ItemStatus status, String deadline,
                            String planExpiredAt, String recycleAt) {
        this.result = result;
        this.phoneNumber = phoneNumber;
        this.status = status;
        this.deadline = deadline;
        this.planExpiredAt = planExpiredAt;
        this.recycleAt = recycleAt;
    }

    /** Reads the answer; missing fields are "" (status null). */
    public static BririVelSnapshot fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new BririVelSnapshot(json.optString("result", ""), json.optString("phone_number", ""),
                ItemStatus.fromLabel(json.optString("status", "")), json.optString("deadline", ""),
                json.optString("plan_expired_at", ""), json.optString("recycle_at", ""));
    }

    public boolean isSuccess() {
        return "success".equals(result);
    }

    public boolean isHeldOrRecycled() {
        return status == ItemStatus.HELD || status == ItemStatus.RECYCLED;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRecycleAt() {
        return recycleAt;
    }
}
