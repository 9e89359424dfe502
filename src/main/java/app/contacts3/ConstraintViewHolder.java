/*
 * RecyclerView holder that casts a BenefitListBinding's source to ConstraintLayout for its item
 * view and keeps the binding; a source of another view type throws ClassCastException.
 */
package app.contacts3;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.db.BenefitListBinding;

public final class ConstraintViewHolder extends RecyclerView.ViewHolder {

    public final BenefitListBinding binding;

    public ConstraintViewHolder(BenefitListBinding bind) {
        super((ConstraintLayout) bind.source);
        this.binding = bind;
    }
}
