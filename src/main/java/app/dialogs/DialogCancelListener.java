package app.dialogs;

/** Makes a new, empty instance of the type it was built for. */
public interface DialogCancelListener {
    Object createInstance();
}
