/*
 * Holds the binding for one method row. When active, animateHighlight grows the remove control to
 * 115% and turns its icon 90 degrees; otherwise it animates both back to normal size and zero
 * rotation.
 */
package app.channels.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.db.ItemBinding;

public final class MethodViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;

    public MethodViewHolder(ItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }

    public final void animateHighlight(boolean active) {
        ItemBinding binding = this.binding;

        float scale = active ? 1.15F : 1.0F;
        ((FrameLayout) binding.remove)
                .animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(140L)
                .start();

        // Both animations share the 140 ms duration, so the scale and the rotation finish
        // together.
        float rotation = active ? 90F : 0F;
        ((ImageView) binding.removeIcon)
                .animate()
                .rotation(rotation)
                .setDuration(140L)
                .start();
    }
}
