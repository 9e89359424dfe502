package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ViewHolder wrapping a single {@link TextView}.
 */
public final class LabelHolder2 extends RecyclerView.ViewHolder {
    /** The TextView that displays the label text for this row. */
    public TextView textView;

    /**
     * Creates a LabelHolder2 wrapping the given row view.
     *
     * @param view the inflated row view
     */
    public LabelHolder2(View view) {
        // textView is not set here; it must be assigned before the holder is bound.
        super(view);
    }
}
