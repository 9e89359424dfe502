package com.pelrenor.app.models;

public enum ItemStatus {

    HELD         ("held"),
    RECYCLED     ("recycled"),
    RESOLD       ("resold");

    public final String label;
    ItemStatus(String label) {
        this.label = label;
    }

    // Find an ItemStatus by its label value (null if not found)
    public static ItemStatus fromLabel(String label) {

        // Null or empty input returns null without scanning the values.
        if (label == null || label.isEmpty())
            return null;

        for (ItemStatus status : values()) {
            // Case is ignored, so "HELD" and "held" both resolve to HELD.
            if (status.label.equalsIgnoreCase(label)) {
                return status;
            }
        }
        return null; // Not found
    }

}
