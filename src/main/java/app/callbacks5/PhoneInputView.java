package app.callbacks5;

import android.widget.EditText;

/**
 * The recipient field of the new-message screen as the number formatter sees it: the text field,
 * the screen's holder (target, a TypeSwitchHolder) and the suggestion state (a ContactFilter).
 */
public final class PhoneInputView {
    public final EditText field;
    public final Object target;
    public final Object suggestions;
    /** True while the field is in phone-number mode. */
    public boolean busy;

    public PhoneInputView(EditText field, Object target, Object suggestions) {
        this.field = field;
        this.target = target;
        this.suggestions = suggestions;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Replaces the text and keeps the cursor at its end. */
    public void setText(String text) {
        field.setText(text);
        field.setSelection(field.getText().length());
    }
}
