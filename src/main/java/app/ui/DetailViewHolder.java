package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView view holder with two text views and a container view.
 */
public final class DetailViewHolder extends RecyclerView.ViewHolder {
    /** First TextView of the row. */
    public TextView nameView;

    /** Second TextView of the row. */
    public TextView contentView;

    /** Container view of the row. */
    public View rowView;

    /**
     * Creates a DetailViewHolder wrapping the given row view.
     *
     * @param view the inflated row layout
     */
    public DetailViewHolder(View view) {
        // None of the three child fields is set here; the caller must assign them before the
        // holder is bound.
        super(view);
    }
}
