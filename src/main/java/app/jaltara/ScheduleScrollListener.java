/*
 * Updates one picker's selection when the user stops scrolling it: it finds the item the
 * SnapHelper centres on and selects it in the adapter. It then calls syncPickers on the controller
 * so the other pickers and the panel reflect the change.
 */
package app.jaltara;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class ScheduleScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {
    public final JaltaRaPickerAdapter adapter;
    public final SnapHelper snapHelper;
    public final SchedulePanelController controller;

    public ScheduleScrollListener(SchedulePanelController controller, JaltaRaPickerAdapter adapter, SnapHelper snapHelper) {
        this.controller = controller;
        this.adapter = adapter;
        this.snapHelper = snapHelper;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rv, int newState) {
        // Positions seen while dragging or settling are ignored.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm == null) {
            return;
        }
        View sv = this.snapHelper.findSnapView(lm);
        if (sv != null) {
            int position = lm.getPosition(sv);
            // NO_POSITION means there is no adapter item to select.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            JaltaRaPickerAdapter adapter = this.adapter;
            // Selection and syncPickers run only when the snapped position differs from the
            // current selection, so a scroll that lands on the same item does nothing.
            if (position != adapter.selectedIndex) {
                adapter.selectItem(position, null);
                SchedulePanelController controller = this.controller;
                controller.syncPickers();
            }
        }
    }
}
