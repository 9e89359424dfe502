package app.ads2;

import android.app.Activity;

import app.callbacks.BalanceUpdateCallback;

/** A balance refresh after watched ads: the screen, the balance before the ads, and who gets the new one. */
public final class BalanceRefreshRequest {
    public final Activity activity;
    public final double baseline;
    public final BalanceUpdateCallback callback;

    public BalanceRefreshRequest(Activity activity, double baseline, BalanceUpdateCallback callback) {
        this.activity = activity;
        this.baseline = baseline;
        this.callback = callback;
    }
}
