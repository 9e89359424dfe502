/*
 * Holds the plan card binding for one list row, using the binding's root ConstraintLayout as the
 * item view; VIEW_TYPE_PLAN is 0.
 */
package app.alverel;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bindings.CheckInDialogBinding;

public final class PlanViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_PLAN;
    public final CheckInDialogBinding binding;

    static {
        VIEW_TYPE_PLAN = 0;
    }

    public PlanViewHolder(CheckInDialogBinding checkInDialogBinding) {
        super((ConstraintLayout) checkInDialogBinding.root);
        this.binding = checkInDialogBinding;
    }
}
