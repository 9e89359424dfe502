package app.jaltara;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one picker row, a plain TextView. */
public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public LabelViewHolder(TextView label) {
        super(label);
        this.label = label;
    }
}
