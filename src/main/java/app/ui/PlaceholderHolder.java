/*
 * Bare RecyclerView view holder that only wraps a view and caches no child views.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderHolder extends RecyclerView.ViewHolder {
    public PlaceholderHolder(View view) {
        super(view);
    }
}
