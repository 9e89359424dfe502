/*
 * Single-constant marker enum: INSTANCE carries no data, so only its identity matters.
 */
package app.channels.ui;

public enum EmptyState {
    INSTANCE;

    EmptyState() {
    }
}
