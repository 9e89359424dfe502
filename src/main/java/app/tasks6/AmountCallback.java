/*
 * Callback receiving the host activity and a selected amount as a double.
 */
package app.tasks6;

import android.app.Activity;

public interface AmountCallback {
    void onAmountSelected(Activity activity, double amount);
}
