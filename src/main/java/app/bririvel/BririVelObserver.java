/*
 * Observes two LiveData streams for the BririVelNew screen, and the mode chosen at construction
 * picks which one. Mode 0 passes each PlanLoadState to BririVelNew.applyState for rendering. Any
 * other mode treats values as one-shot navigation events, which open either the main tabs or the
 * random-number purchase and finish the screen in both cases.
 */
package app.bririvel;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import app.priredex.BririVelExit;

import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;
import com.pelrenor.app.tabs.MainTabNew;

public final class BririVelObserver implements Observer {
    public final BririVelNew activity;
    /**
     * 0 handles UI state updates, and any other value handles navigation events.
     */
    public final int switching_field;

    public BririVelObserver(BririVelNew bririVelNew, int i) {
        this.switching_field = i;
        this.activity = bririVelNew;
    }

    @Override
    public final void onChanged(Object obj) {
        Object bririVelExit;
        int i = this.switching_field;
        BririVelNew bririVelNew = this.activity;
        switch (i) {
            case 0:
                BririVelNew.applyState(bririVelNew, (PlanLoadState) obj);
                return;
            default:
                NavigationEvent navigationEvent = (NavigationEvent) obj;
                // Null events, and events that arrive while the activity is invalid or finishing,
                // return before the handled flag is touched. Such a payload stays available for a
                // later delivery.
                if (navigationEvent == null || AppUtils.isActivityInvalid(bririVelNew) || bririVelNew.isFinishing()) {
                    return;
                }
                // The event's payload is consumed only once.
                if (navigationEvent.handled) {
                    bririVelExit = null;
                } else {
                    navigationEvent.handled = true;
                    bririVelExit = navigationEvent.payload;
                }
                BririVelExit bririVelExit2 = (BririVelExit) bririVelExit;
                if (bririVelExit2 != null) {
                    // setFlags replaces any flags already on the intent, and the current screen
                    // finishes after starting the main tabs.
                    if (bririVelExit2 == BririVelExit.MAIN_TAB) {
                        Intent intent = new Intent(bririVelNew, MainTabNew.class);
                        intent.setFlags(268468224);
                        bririVelNew.startActivity(intent);
                        bririVelNew.finish();
                        return;
                    } else if (bririVelExit2 == BririVelExit.PURCHASE_RANDOM_NUMBER) {
                        Navigator.openPurchaseRandomNumber(bririVelNew);
                        bririVelNew.finish();
                        return;
                    } else {
                        // Other BririVelExit values are marked handled but cause no navigation.
                        return;
                    }
                }
                return;
        }
    }
}
