/*
 * Wraps one row view for RecyclerView together with title, icon and subtitle views, which the
 * constructor leaves for callers to assign.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InboxViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView iconView;
    public TextView subtitleView;

    public InboxViewHolder(View view) {
        super(view);
    }
}
