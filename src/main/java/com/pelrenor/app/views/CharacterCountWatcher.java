/*
 * Keeps a "count/limit" label in step with an EditText and trims the text once it passes the
 * voicemail text limit. The two earlier TextWatcher callbacks only store the latest sequence in
 * lastCharSequence. afterTextChanged then refreshes the label, records the cursor selection and,
 * when that stored sequence is longer than the limit, deletes the character before the cursor and
 * puts the text and cursor back on the EditText.
 */
package com.pelrenor.app.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.AppConstants;

import java.util.Locale;

public final class CharacterCountWatcher implements TextWatcher {
    public final TextView countTextView;
    public final EditText editText;
    /**
     * onTextChanged runs after beforeTextChanged, so by afterTextChanged this holds the sequence
     * passed to onTextChanged, whose length decides the trim.
     */
    public CharSequence lastCharSequence;
    public int selectionEnd;
    public int selectionStart;

    public CharacterCountWatcher(TextView countTextView, EditText editText) {
        this.countTextView = countTextView;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.lastCharSequence = charSequence;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.lastCharSequence = charSequence;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int length = editable.length();
        Locale locale = Locale.US;
        // The limit comes from AppConstants.voicemailTextMaxLength. With 42 characters and a limit
        // of 100, the counter reads "42/100".
        int maxLength = AppConstants.voicemailTextMaxLength;
        TextView textView = this.countTextView;
        textView.setText(length + "/" + maxLength);
        this.selectionStart = this.editText.getSelectionStart();
        this.selectionEnd = this.editText.getSelectionEnd();
        // Remove the character just typed once the limit is exceeded
        if (this.lastCharSequence.length() > maxLength) {
            // With a limit of 100, 101 characters and the cursor at 101, this is delete(100, 101),
            // which removes the character just before the cursor; the cursor is then set to 100.
            editable.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionStart - 1;
            this.editText.setText(editable);
            this.editText.setSelection(tempSelection);
        }
    }
}
