package app.contacts;

import app.callbacks4.ChatCallback;

import android.view.View;
import android.view.ViewGroup;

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

    /** A row inflated in the background joins the adapter's pool, which holds at most five views. */
    public void onInflateFinished(View view, int layoutRes, ViewGroup parent) {
        if (view != null && this.adapter.recycledViews.size() < 5) {
            this.adapter.recycledViews.offer(view);
        }
    }
}
