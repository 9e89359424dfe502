/*
 * Adds a delete item to the selection action bar of the chat input and removes the selected text
 * when it is tapped. Creating and preparing the mode both inflate the menu only when the item is
 * absent, hide the keyboard while the chat's touch state reports dragging, and restore the input's
 * selection. Creating also marks the touch state as moved; destroying clears that flag, resets the
 * pointer id to -1 and lets soft input show again.
 */
package app.callbacks4;

import android.text.Editable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.pelrenor.app.R;
import com.pelrenor.app.views.Chat;

import app.callbacks.AppUtils;

/** Selection action mode for the chat input that adds a delete action. */
public final class ChatActionModeCallback implements ActionMode.Callback {
    public final Chat chat;
    public final EditText input;

    public ChatActionModeCallback(Chat chat, EditText input) {
        this.chat = chat;
        this.input = input;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any other item returns false, so the system handles it.
        if (item.getItemId() == R.id.chat_input_selection_delete) {
            String parseDialNumber = Chat.phoneNumber;
            chat.getClass();
            EditText editText = input;
            Editable text = editText.getText();
            if (text != null) {
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // A negative end means there is no selection, so nothing is deleted.
                if (selectionStart >= 0 && selectionEnd >= 0) {
                    // A selection dragged backwards has its ends reversed; e.g. start 8 and end 3
                    // become 3..8, and five characters are removed.
                    if (selectionStart > selectionEnd) {
                        int i = selectionStart; selectionStart = selectionEnd; selectionEnd = i;
                    }
                    if (selectionStart != selectionEnd) {
                        text.delete(selectionStart, selectionEnd);
                        // Puts the cursor where the removed span began, clamped to the new text
                        // length.
                        editText.setSelection(Math.min(selectionStart, text.length()));
                    }
                }
            }
            // Runs even when nothing was deleted, so any tap on the delete item closes the bar.
            mode.finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Chat chat = this.chat;
        chat.touchState.moved = true;
        // Create and prepare can both run for the same menu; this check keeps the item from being
        // inflated twice.
        if (menu.findItem(R.id.chat_input_selection_delete) == null) {
            mode.getMenuInflater().inflate(R.menu.chat_input_selection_menu, menu);
        }
        if (chat.touchState.dragging) {
            AppUtils.hideKeyboard(chat);
        }
        Chat.restoreSelection(chat, input);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        TouchState touchState = chat.touchState;
        touchState.moved = false;
        touchState.pointerId = -1;
        chat.allowSoftInput(input);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (menu.findItem(R.id.chat_input_selection_delete) == null) {
            mode.getMenuInflater().inflate(R.menu.chat_input_selection_menu, menu);
        }
        Chat chat = this.chat;
        if (chat.touchState.dragging) {
            AppUtils.hideKeyboard(chat);
        }
        Chat.restoreSelection(chat, input);
        return true;
    }
}
