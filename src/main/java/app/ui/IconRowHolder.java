/*
 * Holds an icon and a label for a RecyclerView row; the constructor assigns neither, so both stay
 * null until set from outside.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconRowHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public IconRowHolder(View itemView) {
        super(itemView);
    }
}
