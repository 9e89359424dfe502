/*
 * Immutable pair of a float value and its text label.
 */
package com.pelrenor.app.models;

public final class ValueLabel {
    public final float value;
    public final String label;

    public ValueLabel(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
