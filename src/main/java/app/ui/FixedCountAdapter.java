package app.ui;

import adapter.BaseItemAdapter;

import com.pelrenor.app.views.PurchaseRandomNumberB;

/**
 * Adapter that always reports a fixed number of items.
 */
public final class FixedCountAdapter extends BaseItemAdapter {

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
