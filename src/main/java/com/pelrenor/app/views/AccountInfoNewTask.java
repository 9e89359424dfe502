/*
 * Runs one of four AccountInfoNew actions chosen by mode: 0 opens the FAQ about having two second
 * numbers, 1 reloads account info, 2 logs out, and any other value refreshes the screen. Each
 * branch acts only on the activity passed to the constructor.
 */
package com.pelrenor.app.views;

import app.callbacks.AppUtils;
import app.callbacks.Navigator;

public final class AccountInfoNewTask implements Runnable {
    public final int mode;
    public final AccountInfoNew accountInfo;

    public AccountInfoNewTask(AccountInfoNew accountInfo, int mode) {
        this.mode = mode;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final AccountInfoNew accountInfo = this.accountInfo;
                int defaultIndex = AccountInfoNew.DEFAULT_INDEX;
                accountInfo.getClass();
                // The activity is both the intent's context and the one that starts it.
                accountInfo.startActivity(Navigator.buildFaqIntent(accountInfo, FaqTopic.CAN_HAVE_TWO_SECOND_NUMBERS));
                return;
            case 1:
                AccountInfoNew accountInfo2 = this.accountInfo;
                int defaultIndex2 = AccountInfoNew.DEFAULT_INDEX;
                // Unlike the default branch, this reload runs without a validity check on the
                // activity.
                accountInfo2.reloadAccountInfo(true);
                return;
            case 2:
                final AccountInfoNew accountInfo3 = this.accountInfo;
                int defaultIndex3 = AccountInfoNew.DEFAULT_INDEX;
                accountInfo3.getClass();
                // The same activity is passed as both arguments to AccountInfo.logOut.
                AccountInfo.logOut(accountInfo3, accountInfo3);
                return;
            default:
                final AccountInfoNew accountHub = this.accountInfo;
                int defaultIndex4 = AccountInfoNew.DEFAULT_INDEX;
                accountHub.getClass();
                // Only this branch checks the activity first, so the refresh is skipped when
                // AppUtils reports the activity invalid.
                if (AppUtils.isActivityInvalid(accountHub)) {
                    return;
                }
                accountHub.refreshAccountInfo();
        }
    }
}
