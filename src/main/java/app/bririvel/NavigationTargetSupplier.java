/*
 * Decides where to navigate after a plan update. The result is STAY unless mode is 1 and no
 * activation is pending and no hard paywall is active or showable. Then it is MAIN_TAB for an
 * active account, PURCHASE_RANDOM_NUMBER when there is no second number, and otherwise STAY.
 */
package app.bririvel;

import app.callbacks.Navigator;
import app.priredex.BririVelExit;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.UserInfo;

import java.util.function.Supplier;

public final class NavigationTargetSupplier implements Supplier {
    public final int mode;
    public final UserInfo account;

    public NavigationTargetSupplier(int mode, UserInfo userInfo) {
        this.mode = mode;
        this.account = userInfo;
    }

    @Override
    public final Object get() {
        BririVelExit exc;
        if (this.mode != 1
                || Navigator.isPendingActivation()
                || PaywallHelper.isHardPaywallActive()
                || PaywallHelper.canShowHardPaywall()) {
            return BririVelExit.STAY;
        }
        this.account.getClass();
        // Putting the constant first means a null status yields false instead of throwing.
        if ("active".equals(UserInfo.getAccountStatus())) {
            exc = BririVelExit.MAIN_TAB;
        } else {
            UserInfo.instance.getClass();
            exc = !UserInfo.hasSecondNumber() ? BririVelExit.PURCHASE_RANDOM_NUMBER : BririVelExit.STAY;
        }
        return exc;
    }
}
