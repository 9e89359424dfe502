package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ViewHolder that wraps a single {@link TextView}.
 */
public final class TextHolder extends RecyclerView.ViewHolder {

    /** The TextView that displays the text content of this view holder. */
    public TextView textView;

    /**
     * Creates a TextHolder wrapping the given view.
     *
     * @param itemView the root view returned by LayoutInflater for this row
     */
    public TextHolder(View itemView) {
        // textView is not set here; whoever creates the holder must assign it before binding.
        super(itemView);
    }
}
