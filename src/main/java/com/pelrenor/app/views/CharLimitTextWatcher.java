/*
 * Enforces a character limit on a voicemail text field and keeps a "current/limit" counter up to
 * date. The TextWatcher callbacks run in order: beforeTextChanged saves the old text,
 * onTextChanged saves the new text, and afterTextChanged uses both. It first rejects an edit that
 * grows the text too much at once, then trims any overflow just before the cursor.
 */
package com.pelrenor.app.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrenor.app.R;
import app.callbacks.AppConstants;

import java.util.Locale;

public final class CharLimitTextWatcher implements TextWatcher {
    /**
     * Text before the current edit; afterTextChanged restores it when an edit adds too much at
     * once.
     */
    public String previousString;
    /**
     * Full text after the edit, used to measure how far it exceeds voicemailTextMaxLength.
     */
    public CharSequence temp;
    /**
     * Cursor position after the edit; any overflow is deleted from just before it.
     */
    public int index;
    public int length;
    public final VoicemailMessage host;
    public final EditText editText;
    public final TextView counter;

    public CharLimitTextWatcher(final VoicemailMessage doNotUpdateGreeting, EditText s, TextView counter2) {
        this.host = doNotUpdateGreeting;
        this.editText = s;
        this.counter = counter2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.length = editable.length();

        // Example: 10 characters before and 60 after give a growth of 50, which is rejected
        // whenever it exceeds maxTextGrowthPerEdit.
        int len2 = editable.length() - this.previousString.length();
        int maxGrowth = AppConstants.maxTextGrowthPerEdit;
        // If an edit grows the text by more than maxTextGrowthPerEdit, the previous text is
        // restored and the length counter is left unchanged.
        if (len2 > maxGrowth) {
            // setText runs through this watcher again. That nested pass sees the text shrink, so
            // it passes the growth check and refreshes the counter for the restored text.
            this.editText.setText(this.previousString);
            Toast.makeText(this.host.getApplicationContext(), host.getString(R.string.pasted_text_too_long), Toast.LENGTH_SHORT).show();
            return;
        }
        Locale locale = Locale.US;
        // The counter reads "current/limit", with voicemailTextMaxLength as the character limit.
        String countChars = this.length + "/" + AppConstants.voicemailTextMaxLength;
        counter.setText(countChars);
        this.index = editText.getSelectionStart();
        int n2 = editText.getSelectionEnd();
        this.index = n2;
        // Trims only the overflow, ending at the cursor. With a limit of 100, 105 characters and
        // the cursor at 50, characters 45 to 50 are removed; the start is clamped to 0 when the
        // cursor is nearer the start than the overflow is long.
        if (this.temp.length() > AppConstants.voicemailTextMaxLength) {

            n2 = this.index;
            n2 -= this.temp.length() - AppConstants.voicemailTextMaxLength;
            n2 = n2 < 0 ? 0 : n2;
            editable.delete(n2, this.index);
            // The watcher is detached while the trimmed text is set back, so that setText does not
            // re-enter afterTextChanged, and is attached again afterwards.
            this.editText.removeTextChangedListener(this);
            this.editText.setText(editable);
            this.editText.setSelection(n2);
            this.editText.addTextChangedListener(this);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        this.previousString = charSequence.toString();
    }

    @Override
    public final void onTextChanged(final CharSequence temp, final int n, final int n2, final int n3) {
        this.temp = temp;
    }

}
