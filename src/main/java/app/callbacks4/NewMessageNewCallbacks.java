/*
 * Serves NewMessageNew as both a pull-to-refresh listener and a lifecycle Observer. A refresh logs
 * the pull-to-refresh event and then calls refresh(false). Each observed value updates the
 * composer's primary and secondary parts.
 */
package app.callbacks4;

import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsEvent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.views.TrackableActivity;

public final class NewMessageNewCallbacks implements OnRefreshListener, Observer {
    public final NewMessageNew screen;

    public NewMessageNewCallbacks(NewMessageNew screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        TrackableActivity.analytics.logEvent(screen.getScreen(), AnalyticsEvent.pullToRefresh);

        screen.refresh(false);
    }

    @Override
    public void onChanged(Object obj) {
        Object v = obj;
        // Observed values must be ReactivateNumber, or this cast throws ClassCastException.
        screen.composer.updatePrimary(((ReactivateNumber)v).primary);
        screen.composer.updateSecondary(((ReactivateNumber)v).secondary);
    }
}
