/*
 * Google Mobile Ads initialization callback: it marks the SDK ready in AdWaterfallManager's static
 * flags, hands all runnables queued while waiting to the main handler as one batch, and logs the
 * reported status.
 */
package app.ads2;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.dispatch9.TaskRunnable;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdWaterfallManager.mobileAdsReady = true;
        AdWaterfallManager.mobileAdsUnavailable = false;
        ArrayList<Runnable> pending = AdWaterfallManager.pendingReadyRunnables;
        ArrayList<Runnable> copy;
        // Copy and clear run in one block on the list's monitor, so a runnable added by code
        // locking the same list is either in this batch or still in the list afterward.
        synchronized (pending) {
            copy = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        // The copy is posted rather than the shared list, so the main thread works on it outside
        // the lock.
        AdWaterfallManager.mainHandler.post(new TaskRunnable(copy, 6));
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.googleAdsInitialized, String.format("Status:%s", initializationStatus));
    }
}
