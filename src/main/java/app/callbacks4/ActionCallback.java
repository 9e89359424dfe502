/*
 * Callbacks for a confirm or cancel prompt; only onConfirm and onCancel must be implemented.
 */
package app.callbacks4;

public interface ActionCallback {
    default void onShown() {
    }

    void onConfirm();

    void onCancel();

    default boolean shouldBlock() {
        return false;
    }
}
