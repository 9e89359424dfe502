package com.pelrenor.app.models;

/** How importing a number starts: with the carrier picker, or straight at the import form. */
public enum ImportFlow {
    CHOOSE_CARRIER,
    IMPORT_FORM;

    /** The stored name; an empty or unknown one means CHOOSE_CARRIER. */
    public static ImportFlow fromName(String name) {
        for (ImportFlow flow : values()) {
            if (flow.name().equalsIgnoreCase(name)) {
                return flow;
            }
        }
        return CHOOSE_CARRIER;
    }
}
