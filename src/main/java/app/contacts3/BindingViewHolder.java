/*
 * RecyclerView holder that uses a ScheduleTooltipStepsBinding's rootView as its item view and
 * keeps the binding for rebinding.
 */
package app.contacts3;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ScheduleTooltipStepsBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ScheduleTooltipStepsBinding binding;

    public BindingViewHolder(ScheduleTooltipStepsBinding bind) {
        super(bind.rootView);
        this.binding = bind;
    }
}
