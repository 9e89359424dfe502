/*
 * A `Runnable` whose `id` selects one manager action: clearing stored rates, notifying pending
 * holders on their UI threads, or refreshing with `true` or `false`.
 */
package app.rates;

import app.callbacks.AnalyticsLogger;
import app.credits2.RatesHolder;
import app.actions.DelayedAction;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.PaywallHelper;

import java.util.HashSet;

public final class RatesTask implements Runnable {
    public final int id;
    public final RatesManager manager;
    public RatesTask(RatesManager priceManager, int i) { this.id = i; this.manager = priceManager; }
    @Override
    public final void run() {
        switch (this.id) {
            // Deletes the stored call and text rates when a store exists, resets both completion
            // flags and notifies the listeners; any exception is reported and swallowed.
            case 0: {
                RatesManager ratesManager = this.manager;
                try {
                    AppContextHolder ratesDb = PaywallHelper.rateDao;
                    if (ratesDb != null) {
                        ratesDb.clearRates("call");
                        ratesDb.clearRates("text");
                    }
                    ratesManager.callComplete = false;
                    ratesManager.textComplete = false;
                    ratesManager.notifyListeners();
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().reportError(e);
                    e.getMessage();
                }
                return;
            }
            case 1: {
                RatesManager ratesManager2 = this.manager;
                // Iterated under the set's monitor; each holder's action is posted to its
                // activity's UI thread, and a failure for one holder does not stop the rest.
                synchronized (ratesManager2.pendingNotify) {
                    for (RatesHolder ratesHolder : (HashSet<RatesHolder>) ratesManager2.pendingNotify) {
                        try {
                            ratesHolder.rates.runOnUiThread(new DelayedAction(ratesHolder, 19));
                        } catch (Exception e2) {
                            AnalyticsLogger.getInstance().reportError(e2);
                        }
                    }
                }
                return;
            }
            case 2: {
                this.manager.refresh(true);
                return;
            }
            // Any id other than 0, 1 or 2 refreshes with `false`.
            default: {
                this.manager.refresh(false);
                return;
            }
        }
    }
}
