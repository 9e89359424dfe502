package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelrenor.app.tabs.FreePlanTab;
import com.pelrenor.app.tabs.PaidPlanTab;

import com.pelrenor.app.views.PurchaseRandomNumberB;

/**
 * Adapter that always reports a fixed number of items.
 */
public final class FixedCountAdapter extends FragmentStateAdapter {

    /** The number of items this adapter will display. */
    public final int count;

    /**
     * Creates a new FixedCountAdapter.
     *
     * @param activity the host activity
     * @param count    the number of items to report
     */
    public FixedCountAdapter(PurchaseRandomNumberB activity, int count) {
        // The count is fixed at construction and never changes, so callers must build a new
        // adapter to show a different number of rows.
        super(activity);
        this.count = count;
    }

    /** The pages in tab order: the paid plan first, then the free plan. */
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new PaidPlanTab() : new FreePlanTab();
    }

    /**
     * Returns the fixed number of items in this adapter.
     *
     * @return the item count set at construction time
     */
    @Override
    public int getItemCount() {
        return count;
    }
}
