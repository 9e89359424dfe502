/*
 * Runs one account action against the AccountManagement screen it holds, picked by the mode fixed
 * at construction. run() reads that mode once and branches.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.network.ServerSideApi;

/**
 * Mode 0 shows the cancel-rating popup, mode 1 deletes the account, and any other mode buys the
 * verification-code promotion product.
 */
public final class AccountManagementTask implements Runnable {
    public final int mode;
    public final AccountManagement management;

    public AccountManagementTask(final AccountManagement management, final int mode) {
        this.mode = mode;
        this.management = management;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final boolean cancelPending = AccountManagement.isCancelPending;
        final AccountManagement accountManagement = this.management;
        if (mode != 0) {
            if (mode != 1) {
                // Every mode other than 0 and 1 lands here, including negative values such as -1.
                accountManagement.purchaseProduct(AddonProduct.VERIFY_CODE_MONTH_PROMOTION);
            } else {
                ServerSideApi.deleteAccount(accountManagement);
            }
        } else {
            // The static AccountManagement.isCancelPending flag is read when the task runs, not
            // when it is built. While the flag is false, mode 0 does nothing.
            if (AccountManagement.isCancelPending) {
                AppRating.getInstance().showCancelSubscriptionRating(accountManagement);
            }
        }
    }
}
