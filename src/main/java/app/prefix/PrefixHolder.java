/*
 * Recycler row holder that keeps its binding and uses the binding's root view as the item view.
 */
package app.prefix;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ScheduleTooltipStepsBinding;

public final class PrefixHolder extends RecyclerView.ViewHolder {
    public final ScheduleTooltipStepsBinding item;

    public PrefixHolder(ScheduleTooltipStepsBinding binding) {
        super(binding.rootView);
        this.item = binding;
    }
}
