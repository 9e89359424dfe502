package dialpad;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadSelectableTextView;

/**
 * Selection menu of the dial pad's number text: paste and cut are removed, and the view's own
 * delete action is added, so a selection can be copied or deleted.
 */
public final class SelectionCallback implements ActionMode.Callback {
    public final DialPadSelectableTextView view;

    public SelectionCallback(DialPadSelectableTextView view) {
        this.view = view;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        menu.removeItem(android.R.id.paste);
        menu.removeItem(android.R.id.pasteAsPlainText);
        menu.removeItem(android.R.id.cut);
        DialPadSelectableTextView.addDeleteMenuItem(view, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.dialpad_selection_delete_action) {
            boolean deleted = view.deleteSelection();
            if (deleted) {
                mode.finish();
            }
            return deleted;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
