package com.pelrenor.app.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Clears the error shown on the field as soon as its text changes. */
public final class EditTextWatcher implements TextWatcher {
    public final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.getError() != null) {
            editText.setError(null);
        }
    }
}
