/*
 * Immutable pair of a count and an enabled flag; the type argument is discarded.
 */
package app.camera;

public final class Reading {
    public final int count;
    public final boolean enabled;

    public Reading(int type, int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
