package com.pelrenor.app.feature_call;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelrenor.app.R;

import dialpad.DialPadListener;
import dialpad.SelectionCallback;
import dialpad.SelectionDeleteListener;

/**
 * A simple extension to {@link TextView} to allow text to be selectable.
 */
public class DialPadSelectableTextView extends AppCompatTextView {
    /**
     * Prefix length reported when the text does not begin with '+'; a leading '+' gives a
     * protected length of 1 instead.
     */
    public static final int NO_PREFIX_LENGTH = 0;

    /**
     * True only while onSelectionChanged is moving the selection itself, so the nested selection
     * callback passes straight to the superclass instead of clamping again.
     */
    public boolean adjustingSelection;

    /**
     * When set, deleteSelection hands the edited number to the dial pad reached through this
     * listener rather than editing the view's text directly.
     */
    public SelectionDeleteListener selectionDeleteListener;

    /**
     * One SelectionCallback instance serves both the selection and the insertion action modes, so
     * both menus share the same handling.
     */
    public DialPadSelectableTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
        setLongClickable(true);
        SelectionCallback selectionCallback = new SelectionCallback(this);
        setCustomSelectionActionModeCallback(selectionCallback);
        setCustomInsertionActionModeCallback(selectionCallback);
    }

    /**
     * Adds the delete entry only if the menu lacks it, so repeated menu preparation never creates
     * duplicates; the title falls back to "Delete" when the string resource cannot be found.
     */
    public static void addDeleteMenuItem(DialPadSelectableTextView view, Menu menu) {
        if (menu.findItem(R.id.dialpad_selection_delete_action) == null) {
            CharSequence title = "Delete";
            try {
                title = view.getResources().getText(R.string.delete);
            } catch (Resources.NotFoundException e) {
                title = "Delete";
            }
            try {
                menu.add(Menu.NONE, R.id.dialpad_selection_delete_action, Menu.NONE, title);
            } catch (Resources.NotFoundException e) {
                menu.add(Menu.NONE, R.id.dialpad_selection_delete_action, Menu.NONE,
                        "Delete");
            }
        }
    }

    /**
     * Only a leading '+' is protected, so the result is either 1 or NO_PREFIX_LENGTH.
     */
    private int getProtectedPrefixLength() {
        CharSequence text = getText();
        return ((text != null) && text.length() > 0 && text.charAt(0) == '+') ? 1 : NO_PREFIX_LENGTH;
    }

    /**
     * Deletes the selected range after pushing both ends past the protected prefix. For "+123"
     * with selection 0..2, the range becomes 1..2 and only "1" is removed; a selection of 0..1
     * collapses to 1..1 and returns false.
     */
    public final boolean deleteSelection() {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        int protectedPrefixLength = getProtectedPrefixLength();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0 || end < 0 || start == end) {
            return false;
        }

        int min = Math.min(start, end);
        int max = Math.max(start, end);
        min = Math.max(min, protectedPrefixLength);
        max = Math.max(max, protectedPrefixLength);
        if (min >= max) {
            return false;
        }

        if (selectionDeleteListener != null) {
            // The listener is cast to DialPadListener to reach its dialPad, which then owns the
            // number.
            DialPadNew dialPad = ((DialPadListener) selectionDeleteListener).dialPad;
            if (text != null && min >= 0 && max > min && max <= text.length()) {
                StringBuilder remaining = new StringBuilder(text);
                remaining.delete(min, max);
                String remainingText = remaining.toString();
                String digits = "";
                if (remainingText != null) {
                    // Keep only dial pad characters
                    digits = remainingText.replaceAll("[^0-9*#]", "");
                }
                // The result always starts with '+', even if the text did not. For "+12#3" with
                // 1..3 deleted, the remainder "+#3" keeps "#3", giving "+#3"; an empty remainder
                // gives "+".
                String number = !digits.isEmpty() ? "+".concat(digits) : "+";
                dialPad.dialPadManager.setNumber(number);
                dialPad.onNumberEdited();
                return true;
            }
        }

        // Reached when no listener is set or the range falls outside the text; the view's own text
        // is edited instead.
        String currentText = text.toString();
        if (min < 0 || max > currentText.length() || min >= max) {
            return false;
        }

        StringBuilder updatedText = new StringBuilder(currentText);
        updatedText.delete(min, max);
        setText(updatedText.toString());

        // The caret goes to where the deleted range began, capped at the new text length.
        int selectionIndex = Math.min(min, getText() != null ? getText().length() : 0);
        if (getText() instanceof Editable || getText() instanceof Spannable) {
            Selection.setSelection((Spannable) getText(), selectionIndex);
        }
        return true;
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        if (adjustingSelection) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }

        // Without a protected prefix, or with text that is not Spannable, the selection is left as
        // the framework reported it.
        int protectedPrefixLength = getProtectedPrefixLength();
        if (protectedPrefixLength <= 0) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }

        CharSequence text = getText();
        if (!(text instanceof Spannable)) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }

        int textLength = text.length();
        // Each end is capped at the text length and raised to at least the prefix length. For
        // "+12", a caret at 0 becomes 1, keeping it after the '+'.
        int adjustedStart = Math.max(Math.min(selStart, textLength), protectedPrefixLength);
        int adjustedEnd = Math.max(Math.min(selEnd, textLength), protectedPrefixLength);
        if (adjustedStart == selStart && adjustedEnd == selEnd) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }

        // The flag brackets setSelection so the selection change it causes is not clamped a second
        // time.
        adjustingSelection = true;
        Selection.setSelection((Spannable) text, adjustedStart, adjustedEnd);
        adjustingSelection = false;
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        if (id == R.id.dialpad_selection_delete_action) {
            return deleteSelection();
        }
        // Paste ids are reported as unhandled rather than passed to the superclass.
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            // Pasting is not supported in this field.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnSelectionDeleteListener(SelectionDeleteListener listener) {
        selectionDeleteListener = listener;
    }
}
