package app.ui.input;

/** Handles a click on an input control; T is what the control edits. */
public interface InputClickHandler<T> {
    void handleClick();
}
