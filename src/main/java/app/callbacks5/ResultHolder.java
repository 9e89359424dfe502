package app.callbacks5;

/**
 * What the reminder sheet presenter keeps of its open dialog: the dialog, the holder of its submit
 * button and the screen that owns it. All are cleared when the dialog is dismissed.
 */
public final class ResultHolder {
    /** The open reminder dialog (a Dialog), or null. */
    public Object dialog;
    /** Holder of the dialog's submit button, or null. */
    public Object buttonHolder;
    /** Screen that opened the dialog, or null. */
    public Object owner;

    /** True while a dialog is held. */
    public boolean isAttached() {
        return this.dialog != null;
    }
}
