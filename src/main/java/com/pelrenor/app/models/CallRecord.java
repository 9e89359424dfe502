package com.pelrenor.app.models;

/**
 * Plain data holder with public mutable fields and no checks on any value.
 */
public final class CallRecord {
    public long recordId;
    public String label;
    public String address;
    public String city;
    public double latitude;
    public double longitude;
    public String region;
    public String detail;
    public String note;

    public long createdAt;
    /** Rate rows: call or text. */
    public String type;
    /** Rate rows: when the rate was cached. */
    public long updatedAt;
}
