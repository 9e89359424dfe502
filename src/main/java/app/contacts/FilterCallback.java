package app.contacts;

import app.callbacks4.ChatCallback;

import java.util.ArrayList;

/**
 * Sends filter results straight to the adapter's displayed list. The constraint is ignored.
 */
public final class FilterCallback implements ChatCallback {
    public final ContactListAdapter adapter;

    public FilterCallback(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // app.callbacks4.ChatCallback
    public void onFilterResults(CharSequence constraint, ArrayList results) {
        this.adapter.submitList(results);
    }
}
