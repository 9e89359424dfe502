package app.shared;

import android.app.Activity;

import app.tasks6.AmountCallback;

import com.tapjoy.TJPlacementListener;

/**
 * The handler that does nothing: a placement listener that ignores every placement event, the
 * amount step of a paid user's checkout (no extra step), and the "no dialog" state of a screen.
 */
public final class NoOpProgressHandler implements AmountCallback, TJPlacementListener {
    @Override
    public void onAmountSelected(Activity activity, double amount) {
    }
}
