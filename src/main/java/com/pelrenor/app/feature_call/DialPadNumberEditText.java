/*
 * A phone-number field for the dial pad that keeps the soft keyboard hidden, protects a leading
 * '+' from selection and deletion, and offers a custom Delete action in the selection menu.
 * onSelectionChanged clamps any selection that would start before the '+'. As a result, the Delete
 * item, routed through onTextContextMenuItem to deleteSelection, already works on a clamped range.
 * deleteSelection either hands the edited number to the dial pad through the registered listener
 * or, with no listener, edits the field text itself. The focus and touch handlers hide the
 * keyboard when the input method is active for this view, and paste and cut from the menu are
 * refused.
 */
package com.pelrenor.app.feature_call;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.pelrenor.app.R;

import app.contacts2.DialPadActionModeCallback;
import app.contacts2.DialPadObserver;
import dialpad.SelectionDeleteListener;

public class DialPadNumberEditText extends AppCompatEditText {

    /**
     * Set only around the nested Selection.setSelection call in onSelectionChanged, so the
     * clamping logic is skipped while it is true.
     */
    public boolean updatingSelection;
    /**
     * Must be a DialPadObserver when set, because deleteSelection casts it to one to reach the
     * dial pad.
     */
    public SelectionDeleteListener selectionDeleteListener;

    public DialPadNumberEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        // Prevent the soft keyboard from appearing when this field gains focus.
        setShowSoftInputOnFocus(false);

        setCursorVisible(true);
        setLongClickable(true);

        // One callback instance serves both the selection and the insertion action modes, so both
        // menus get the same handling.
        DialPadActionModeCallback actionModeCallback = new DialPadActionModeCallback(this);
        setCustomSelectionActionModeCallback(actionModeCallback);
        setCustomInsertionActionModeCallback(actionModeCallback);
    }

    public void setOnSelectionDeleteListener(SelectionDeleteListener listener) {
        this.selectionDeleteListener = listener;
    }

    /** Add or remove the "Delete" context-menu item depending on text selection. */
    public static void updateDeleteMenuItem(DialPadNumberEditText view, Menu menu) {
        // A non-empty selection gets the Delete item, added only when absent so that repeated menu
        // preparation adds no duplicate; a bare cursor removes it.
        if (view.getSelectionStart() != view.getSelectionEnd()) {
            if (menu.findItem(R.id.dialpad_selection_delete_action) == null) {
                CharSequence label;
                try {
                    label = view.getResources().getText(R.string.delete);
                } catch (Resources.NotFoundException e) {
                    label = "Delete";
                }
                try {
                    menu.add(0, R.id.dialpad_selection_delete_action, 0, label);
                } catch (Resources.NotFoundException e) {
                    menu.add(0, R.id.dialpad_selection_delete_action, 0, "Delete");
                }
            }
        } else {
            menu.removeItem(R.id.dialpad_selection_delete_action);
        }
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    /**
     * Returns 1 when the first character is '+' (protected prefix), 0 otherwise.
     * Selections that start before this index are clamped to it, so long-press
     * selections can never include the '+'.
     */
    private int getProtectedPrefixLength() {
        CharSequence text = getText();
        if (text != null && text.length() > 0 && text.charAt(0) == '+') return 1;
        return 0;
    }

    public final boolean deleteSelection() {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) return false;

        int protected_ = getProtectedPrefixLength();
        int start = getSelectionStart();
        int end   = getSelectionEnd();
        // A negative index means no selection, and start == end is a bare cursor; neither has
        // anything to delete.
        if (start < 0 || end < 0 || start == end) return false;

        // The anchor can sit after the cursor, so the range is put in order before clamping.
        int rawStart = Math.min(start, end);
        int rawEnd   = Math.max(start, end);
        // Clamp start so '+' is never deleted; deleting nothing returns early.
        int s = Math.max(rawStart, protected_);
        // Both ends are raised to the protected length: for "+12" with selection 0..1 both become
        // 1, so the check below returns false and the '+' stays.
        int e = Math.max(rawEnd,   protected_);
        if (s >= e) return false;

        SelectionDeleteListener listener = this.selectionDeleteListener;
        if (listener != null) {
            DialPadNew dialPad = ((DialPadObserver) listener).dialPad;
            // Example: for "+12345" with selection 0..3, s = 1 and e = 3; deleting "12" leaves
            // "+345", digits "345", and the dial pad manager receives "+345". This path does not
            // set the field's own text.
            if (text != null && s >= 0 && e > s && e <= text.length()) {
                StringBuilder edited = new StringBuilder(text);
                edited.delete(s, e);
                // Keep only dialable characters and put the leading '+' back.
                String digits = edited.toString().replaceAll("[^0-9*#]", "");
                // The result always starts with '+', whether or not the field had one; with every
                // digit removed it is just "+".
                String number = !digits.isEmpty() ? "+".concat(digits) : "+";
                dialPad.dialPadManager.setNumber(number);
                dialPad.onNumberEdited();
                return true;
            }
        }

        String value = text.toString();
        if (s < 0 || e > value.length() || s >= e) return false;

        StringBuilder builder = new StringBuilder(value);
        builder.delete(s, e);
        // setText resets the cursor, so the cursor is put back at the deletion point, capped at
        // the new length.
        setText(builder.toString());
        int cursor = Math.min(s, getText() != null ? getText().length() : 0);
        if (getText() != null || getText() != null) Selection.setSelection(getText(), cursor);
        return true;
    }

    // -----------------------------------------------------------------------
    // Focus / IME
    // -----------------------------------------------------------------------

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is active for this view, and only
            // after the normal focus handling has run.
            if (imm != null && imm.isActive(this)) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    // -----------------------------------------------------------------------
    // Selection tracking
    // -----------------------------------------------------------------------

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        // Re-entrancy guard: setSelection inside Selection.setSelection re-fires this.
        if (updatingSelection) { super.onSelectionChanged(selStart, selEnd); return; }

        int protected_ = getProtectedPrefixLength();
        // Without a leading '+' there is nothing to protect, and the selection passes through
        // unchanged.
        if (protected_ <= 0) { super.onSelectionChanged(selStart, selEnd); return; }

        Editable editable = getText();
        if (editable == null) { super.onSelectionChanged(selStart, selEnd); return; }

        int length = editable.length();
        // Each end is capped at the text length and then raised to the protected length: for
        // "+123", selection 0..2 becomes 1..2 and 0..0 becomes 1..1, so the cursor can't sit
        // before the '+'.
        int safeStart = Math.max(Math.min(selStart, length), protected_);
        int safeEnd   = Math.max(Math.min(selEnd,   length), protected_);

        if (safeStart != selStart || safeEnd != selEnd) {
            updatingSelection = true;
            // The outer call does not report the raw range to super; any nested notification
            // raised here reaches super through the guard branch.
            Selection.setSelection(editable, safeStart, safeEnd);
            updatingSelection = false;
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    // -----------------------------------------------------------------------
    // Touch
    // -----------------------------------------------------------------------

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The keyboard is hidden after super has handled the touch, and super's result is returned
        // unchanged.
        boolean handled = super.onTouchEvent(event);
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(this)) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return handled;
    }

    // -----------------------------------------------------------------------
    // Context-menu actions
    // -----------------------------------------------------------------------

    @Override
    public final boolean onTextContextMenuItem(int id) {
        // Delete runs deleteSelection. Paste, paste-as-plain-text and cut return false without
        // reaching super, so these menu actions leave the text untouched.
        if (id == R.id.dialpad_selection_delete_action) return deleteSelection();
        if (id == android.R.id.paste
                || id == android.R.id.pasteAsPlainText
                || id == android.R.id.cut) return false;
        return super.onTextContextMenuItem(id);
    }
}
