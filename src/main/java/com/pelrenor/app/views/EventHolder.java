/*
 * Wraps one ViewEvent with a handled flag that starts false.
 */
package com.pelrenor.app.views;

public final class EventHolder {
    public final ViewEvent event;
    public boolean handled;

    public EventHolder(ViewEvent event) {
        this.event = event;
    }
}
