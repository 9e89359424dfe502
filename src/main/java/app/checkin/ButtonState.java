/*
 * Immutable look of the check-in button: its label string resource, enabled flag and opacity.
 */
package app.checkin;

public final class ButtonState {
    public final int textResId;
    public final boolean enabled;
    public final float alpha;

    public ButtonState(float alpha, int textResId, boolean enabled) {
        this.textResId = textResId;
        this.enabled = enabled;
        this.alpha = alpha;
    }
}
