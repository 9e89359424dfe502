// Stand-in for the Tapjoy offerwall SDK: a privacy flag value (true, false or unknown).
package com.tapjoy;

public enum TJStatus {
    FALSE(0), TRUE(1), UNKNOWN(-1);

    private final int value;

    TJStatus(int value) { this.value = value; }

    public int getValue() { return value; }

    public static TJStatus valueOf(int value) {
        for (TJStatus s : values()) if (s.value == value) return s;
        return UNKNOWN;
    }
}
