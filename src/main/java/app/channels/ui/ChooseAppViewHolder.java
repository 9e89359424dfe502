package app.channels.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.l2_2;

import com.pelrenor.app.db.ChooseAppItemBinding;

/**
 * Holds the choose-app row binding. The binding's root must be a ConstraintLayout, or the super
 * call's cast throws.
 */
public final class ChooseAppViewHolder extends l2_2 {
    public final ChooseAppItemBinding binding;

    public ChooseAppViewHolder(ChooseAppItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
