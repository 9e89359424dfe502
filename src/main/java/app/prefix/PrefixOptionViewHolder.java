/*
 * Recycler row holder for a prefix option row, keeping its text, hint and check views.
 */
package app.prefix;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

public final class PrefixOptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView optionText;
    public final TextView optionHint;
    public final TextView optionCheck;

    public PrefixOptionViewHolder(View view) {
        super(view);
        // Looked up once per holder, so each bind only sets text and visibility.
        this.optionText = (TextView) view.findViewById(R.id.toll_free_prefix_option_text);
        this.optionHint = (TextView) view.findViewById(R.id.toll_free_prefix_option_hint);
        this.optionCheck = (TextView) view.findViewById(R.id.toll_free_prefix_option_check);
    }
}
