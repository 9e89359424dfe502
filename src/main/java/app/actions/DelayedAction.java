package app.actions;

import app.credits2.BalanceRefreshCallback;

/**
 * Work posted to the UI thread after a server answer, one case per kind (each kind is added with
 * the caller that posts it):
 * 15 the balance subscription was refreshed: the subscription screen lists its options again with
 *    the stored subscription state.
 * 17 the extra-credits products were loaded: the credits screen drops its loading state and lists
 *    them.
 * 19 the stored rates changed: the international rates screen shows them again.
 * 22 the rates search text settled: the international rates screen filters its lists by it.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                ((BalanceRefreshCallback) target).purchase.loadProductOptions();
                return;
            case 17:
                ((com.pelrenor.app.feature_credits.CreditsPurchase) target).setProductsReady(true);
                return;
            case 19:
                com.pelrenor.app.feature_credits.InternationalRates.refreshAdapters(((app.credits2.RatesHolder) target).rates);
                return;
            case 22:
                ((com.pelrenor.app.feature_credits.InternationalRates) ((app.channels.ui.ChannelChoiceTextWatcher) target).target).filterRates();
                return;
            default:
                return;
        }
    }
}
