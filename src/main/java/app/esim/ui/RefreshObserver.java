/*
 * Stops a SwipeRefreshLayout's spinner as soon as the observed value becomes a non-null Long, and
 * leaves it running for null. Both kinds act on the layout in the same way.
 */
package app.esim.ui;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;
import com.pelrenor.app.feature_esim.ui.esim_management.EsimManagementActivity;

public final class RefreshObserver implements Observer {
    // 0 for the eSIM detail screen, any other value for the eSIM management screen
    public final int kind;
    public final SwipeRefreshLayout refreshLayout;

    public RefreshObserver(SwipeRefreshLayout swipeRefreshLayout, int kind) {
        this.kind = kind;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        // The observed value must be a Long or null. Any other type fails here with a
        // ClassCastException.
        Long timestamp = (Long) obj;
        switch (kind) {
            case 0:
                int detailInit = EsimDetailActivity.CLASS_INIT;
                // A null value, such as an unset or cleared one, leaves the spinner as it is.
                if (timestamp != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                break;
            default:
                int managementInit = EsimManagementActivity.CLASS_INIT;
                if (timestamp != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                break;
        }
    }
}
