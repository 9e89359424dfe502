/*
 * Stores a number under a key in the contacts view model's countryCodeCache, then tells the view
 * model about the same value and key. The holder's target must be a ContactsViewModel, or the cast
 * fails.
 */
package app.contacts2;

import app.shared.ListenerAdapter;

public final class DialPadMapPutRunnable implements Runnable {
    public final ListenerAdapter holder;
    public final String key;
    public final double value;

    public DialPadMapPutRunnable(ListenerAdapter listenerAdapter, String str, double d) {
        this.holder = listenerAdapter;
        this.key = str;
        this.value = d;
    }

    @Override
    public final void run() {
        ContactsViewModel viewModel = (ContactsViewModel) this.holder.target;
        viewModel.countryCodeCache.put(this.key, Double.valueOf(value));
        viewModel.onBalanceUpdated(value, key);
    }
}
