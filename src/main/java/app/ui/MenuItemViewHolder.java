/*
 * RecyclerView view holder with slots for a title, four icons and the row view. The constructor
 * fills none of them, so the code that creates it must assign them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    public View rowView;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
    }
}
