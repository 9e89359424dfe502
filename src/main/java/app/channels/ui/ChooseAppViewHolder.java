/*
 * Holds a ChooseAppItemBinding for ChannelAdapter's choose rows, using the binding's root
 * ConstraintLayout as the row's item view.
 */
package app.channels.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.db.ChooseAppItemBinding;

public final class ChooseAppViewHolder extends RecyclerView.ViewHolder {
    public final ChooseAppItemBinding binding;

    public ChooseAppViewHolder(ChooseAppItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
