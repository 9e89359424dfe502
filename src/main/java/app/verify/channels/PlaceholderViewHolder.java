/*
 * Wraps a channel row binding with no bind step, so the row stays as inflated; its root must be a
 * ConstraintLayout.
 */
package app.verify.channels;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ChannelRowBinding;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public final ChannelRowBinding binding;

    public PlaceholderViewHolder(ChannelRowBinding binding) {
        super((ConstraintLayout) binding.root);

        this.binding = binding;
    }
}
