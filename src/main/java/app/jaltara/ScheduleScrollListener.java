package app.jaltara;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * When a picker stops scrolling, makes the snapped item its selection.
 */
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
    public final void onScrollStateChanged(RecyclerView rv, int s) {
        // 0 is SCROLL_STATE_IDLE; positions seen while dragging or settling are ignored.
        if (s != 0) {
            return;
        }
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm == null) {
            return;
        }
        View sv = this.snapHelper.findSnapView(lm);
        if (sv != null) {
            int p = lm.getPosition(sv);
            // -1 is RecyclerView.NO_POSITION, meaning there is no adapter item to select.
            if (p == -1) {
                return;
            }
            JaltaRaPickerAdapter adapter = this.adapter;
            // Unchanged selections are skipped so syncPickers runs only on a real change.
            if (p != adapter.selectedIndex) {
                adapter.selectItem(p, null);
                SchedulePanelController controller = this.controller;
                controller.syncPickers();
            }
        }
    }
}
