/*
 * Holds one contact row's view references for a RecyclerView; the constructor only hands the root
 * view to RecyclerView.ViewHolder, so all ten fields stay null until other code assigns them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactRowHolder extends RecyclerView.ViewHolder {
    public ImageView actionIcon;
    public ImageView avatar;
    public TextView badgeText;
    public View bottomDivider;
    public LinearLayout chipBox;
    public TextView chipText;
    public TextView subtitleText;
    public TextView titleText;
    public View topDivider;
    public LinearLayout rowParent;

    public ContactRowHolder(View view) {
        super(view);
    }
}
