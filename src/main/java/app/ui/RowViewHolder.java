package app.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

/**
 * RecyclerView view holder for a selection row with a flag and a name.
 *
 * <p>Exposes the four child views:
 * <ul>
 *   <li>{@link #flagView} – flag image (R.id.ivFlag)</li>
 *   <li>{@link #nameView} – name text (R.id.tvName)</li>
 *   <li>{@link #selectionText} – the selection option TextView (R.id.selection_option)</li>
 *   <li>{@link #radioButton} – {@link RadioButton} (com.appsflyer.R.id.radio)</li>
 * </ul>
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {

    /** Flag image of the row. */
    public final AppCompatImageView flagView;

    /** Name TextView of the row. */
    public final TextView nameView;

    /** The selection option TextView of the row. */
    public final TextView selectionText;

    /** RadioButton view of the row. */
    public final RadioButton radioButton;

    /**
     * Creates a RowViewHolder from a pre-inflated row view and caches all
     * child view references.
     *
     * @param view the inflated row root view
     */
    public RowViewHolder(View view) {
        // findViewById returns null for any id missing from the inflated layout, so a layout
        // without one of these four ids leaves that field null. The radio id comes from the
        // com.appsflyer R class.
        super(view);
        this.flagView = view.findViewById(R.id.ivFlag);
        this.nameView = view.findViewById(R.id.tvName);
        this.selectionText = view.findViewById(R.id.selection_option);
        this.radioButton = view.findViewById(com.appsflyer.R.id.radio);
    }
}
