/*
 * Supplies a navigation exit: MAIN_TAB when the user has a second number, otherwise STAY.
 */
package app.bririvel;

import app.priredex.BririVelExit;
import com.pelrenor.app.models.UserInfo;

import java.util.function.Supplier;

public final class HasPlanNavigationSupplier implements Supplier {
    public final UserInfo account;

    public HasPlanNavigationSupplier(UserInfo userInfo) {
        this.account = userInfo;
    }

    @Override
    public final Object get() {
        // getClass() here only forces a null check on the account before the static lookup; a null
        // account throws NullPointerException.
        this.account.getClass();
        return UserInfo.hasSecondNumber() ? BririVelExit.MAIN_TAB : BririVelExit.STAY;
    }
}
