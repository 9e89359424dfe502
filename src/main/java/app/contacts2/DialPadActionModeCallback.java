/*
 * Customises the selection action bar of the dial pad number field. Each time the menu is created
 * or prepared, the system paste, paste-as-plain-text and cut entries are removed. A delete entry
 * is then handled by asking the field to delete its current selection.
 */
package app.contacts2;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNumberEditText;

public final class DialPadActionModeCallback implements ActionMode.Callback {

    public final DialPadNumberEditText editText;

    public DialPadActionModeCallback(DialPadNumberEditText dialPadNumberEditText) {
        this.editText = dialPadNumberEditText;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only the delete entry is handled here. Returning false for any other item, such as copy,
        // leaves it to the framework. The bar is finished only when the field reports a deletion,
        // and that same flag is returned as whether the click was consumed.
        if (item.getItemId() == R.id.dialpad_selection_delete_action) {
            boolean deleted = this.editText.deleteSelection();
            if (deleted) {
                mode.finish();
            }
            return deleted;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.removeItem(android.R.id.paste);
        menu.removeItem(android.R.id.pasteAsPlainText);
        menu.removeItem(android.R.id.cut);
        // Returning true below keeps the mode running with the edited menu.
        DialPadNumberEditText.updateDeleteMenuItem(this.editText, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Prepare runs again whenever the mode is invalidated, so the entries are removed and the
        // delete item refreshed each time, not only on creation.
        menu.removeItem(android.R.id.paste);
        menu.removeItem(android.R.id.pasteAsPlainText);
        menu.removeItem(android.R.id.cut);
        DialPadNumberEditText.updateDeleteMenuItem(this.editText, menu);
        return true;
    }
}
