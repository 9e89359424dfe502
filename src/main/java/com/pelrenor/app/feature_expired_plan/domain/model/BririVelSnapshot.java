package com.pelrenor.app.feature_expired_plan.domain.model;

import com.pelrenor.app.models.ItemStatus;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer about the number of an expired plan: whether it is still held for the
 * user (and until when) or already recycled or resold.
 */
public final class BririVelSnapshot implements Parcelable {
    public final String result;
    public final String phoneNumber;
    /** Null when the number is still on an active plan. */
    public final ItemStatus status;
    public final String deadline;
    public final String planExpiredAt;
    public final String recycleAt;
    /** Activity on the number since the plan ended; 0 when the answer leaves them out. */
    public int totalMessages;
    public int totalCalls;
    public int unreadSmsSinceExpiry;
    public int missedCallsSinceExpiry;
    /** What a renewal would include (item names). */
    public List<String> items = new ArrayList<>();
    /** Numbers this user held on an earlier device, offered back instead of a new number. */
    public List<String> priorDevices = new ArrayList<>();
    /** The status label shown for the number ("held", "recycled", "resold"), or "". */
    public String label = "";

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
        BririVelSnapshot snapshot = new BririVelSnapshot(json.optString("result", ""), json.optString("phone_number", ""),
                ItemStatus.fromLabel(json.optString("status", "")), json.optString("deadline", ""),
                json.optString("plan_expired_at", ""), json.optString("recycle_at", ""));
        snapshot.totalMessages = json.optInt("total_messages", 0);
        snapshot.totalCalls = json.optInt("total_calls", 0);
        snapshot.unreadSmsSinceExpiry = json.optInt("unread_sms_since_expiry", 0);
        snapshot.missedCallsSinceExpiry = json.optInt("missed_calls_since_expiry", 0);
        snapshot.items = strings(json.optJSONArray("items"));
        snapshot.priorDevices = strings(json.optJSONArray("prior_devices"));
        snapshot.label = snapshot.status == null ? "" : snapshot.status.label;
        return snapshot;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i, "");
                if (!value.isEmpty()) {
                    list.add(value);
                }
            }
        }
        return list;
    }

    /** Whether the user has a number from an earlier device that can be offered back. */
    public boolean hasPriorDevice() {
        return !priorDevices.isEmpty();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(result);
        out.writeString(phoneNumber);
        out.writeString(status == null ? "" : status.label);
        out.writeString(deadline);
        out.writeString(planExpiredAt);
        out.writeString(recycleAt);
        out.writeInt(totalMessages);
        out.writeInt(totalCalls);
        out.writeInt(unreadSmsSinceExpiry);
        out.writeInt(missedCallsSinceExpiry);
        out.writeStringList(items);
        out.writeStringList(priorDevices);
        out.writeString(label);
    }

    public static final Parcelable.Creator<BririVelSnapshot> CREATOR = new Parcelable.Creator<BririVelSnapshot>() {
        @Override
        public BririVelSnapshot createFromParcel(Parcel in) {
            BririVelSnapshot snapshot = new BririVelSnapshot(in.readString(), in.readString(),
                    ItemStatus.fromLabel(in.readString()), in.readString(), in.readString(), in.readString());
            snapshot.totalMessages = in.readInt();
            snapshot.totalCalls = in.readInt();
            snapshot.unreadSmsSinceExpiry = in.readInt();
            snapshot.missedCallsSinceExpiry = in.readInt();
            snapshot.items = in.createStringArrayList();
            snapshot.priorDevices = in.createStringArrayList();
            snapshot.label = in.readString();
            return snapshot;
        }

        @Override
        public BririVelSnapshot[] newArray(int size) {
            return new BririVelSnapshot[size];
        }
    };
}
