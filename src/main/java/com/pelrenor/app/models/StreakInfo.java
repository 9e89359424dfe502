package com.pelrenor.app.models;

import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.ContactUtils;

import org.json.JSONObject;

public final class StreakInfo {

    public String text;
    public StreakStatus state;
    public int streakDays;
    public boolean chattedToday;
    public int restoreDaysLeft;

    // Constructor - Set DEFAULT values
    public StreakInfo() {
        text = "";
        state = StreakStatus.NOT_STARTED;
    }

    // Returns TRUE if the JSON object has all the   EXPECTED fields
    public static boolean hasRequiredFields(JSONObject json) {
        // Each key must be present and non-null; isNull is also true for a missing key.
        return  !json.isNull("current_streak_days") && !json.isNull("chatted_today") && !json.isNull("restore_days_left");
    }

    // Returns TRUE if the string is non-empty, not in the test number list and not excluded
    public static boolean isValidName(String street) {
        // Null and empty names are rejected before the contact lookups see them.
        return street != null && !street.isEmpty() && !AppHelpers.containsEquivalentContact(street, AppConstants.getTestNumberList()) && !ContactUtils.isExcluded(street);
    }
}
