package app.ui.input;

import android.widget.EditText;

/** Drives a verification-code field: told when the user clears it. */
public abstract class VerifyCodePresenter {
    public EditText editText;

    protected VerifyCodePresenter(EditText editText) {
        this.editText = editText;
    }

    public abstract void onTextCleared();
}
