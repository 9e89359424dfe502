/*
 * Runs one of several deferred actions chosen by kind; each branch casts payload to the type it
 * expects and uses amount as its number. Kind 0 saves amount as the account balance and refreshes
 * a ContactsViewModel. Kind 1 opens the EarnPoints activity, and any other kind passes amount as a
 * credit to an AdStreakSession.
 */
package app.contacts2;

import android.app.Activity;
import android.content.Intent;

import app.ads2.AdStreakSession;
import app.auth.AuthCallback;
import app.delegate.DelegateAdapter;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_extra_points.EarnPoints;
import com.pelrenor.app.models.UserInfo;

public final class PendingAction implements Runnable {
    public final int kind;
    public final Object payload;
    public final double amount;

    public PendingAction(Object payload, double amount, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.amount = amount;
    }

    @Override
    public final void run() {
        int k = kind;
        double amt = amount;
        Object ctx = payload;
        // A payload of the wrong type for its kind fails with a ClassCastException.
        switch (k) {
            case 0 -> {
                ContactsViewModel vm = (ContactsViewModel) ((DelegateAdapter) ctx).target;
                vm.appState.getClass();
                // The balance is saved before updateBalanceLabels runs, and that method reads
                // UserInfo.getAccountBalance for its label.
                UserInfo.saveAccountBalance(amt);
                vm.refreshEligibility();
                vm.updateBalanceLabels();
                vm.pageState.setValue(LoadState.SUCCESS);
            }
            case 1 -> {
                Activity activity = (Activity) ctx;
                Intent intent = new Intent(activity, EarnPoints.class);
                intent.putExtra("from_insufficient_balance", true);
                intent.putExtra("earn_free_points_context", "esim");
                // The amount is sent as a double extra named required_points.
                intent.putExtra("required_points", amt);
                activity.startActivity(intent);
            }
            case 2 -> {
                ((AdStreakSession) ((AuthCallback) ctx).session).onCreditReceived(amt);
            }
            default -> {
                ((AdStreakSession) ((AppContextHolder) ctx).session).onCreditReceived(amt);
            }
        }
    }
}
