/*
 * Holds a rate row's flag and three text views; the fields start null until
 * RateListAdapter.onCreateViewHolder assigns them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RateViewHolder extends RecyclerView.ViewHolder {
    public TextView countryName;
    public ImageView flag;
    public TextView rateIn;
    public TextView rateOut;

    public RateViewHolder(View view) {
        super(view);
    }
}
