/*
 * Runnable with two actions picked by kind. Kind 0 starts the UsefulTipsNew activity from the
 * stored FragmentActivity, and any other kind passes that activity to
 * OnboardingManager.showEndingPopupIfPending.
 */
package app.coachmark;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.views.UsefulTipsNew;

import java.util.Date;

public final class TipsLauncher implements Runnable {
    public final int kind;
    public final FragmentActivity activity;

    public TipsLauncher(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        FragmentActivity activity = this.activity;
        switch (i) {
            case 0:
                // The intent carries no extras, so the tips screen receives only its class.
                Intent intent = new Intent(activity, UsefulTipsNew.class);
                activity.startActivity(intent);
                return;
            default:
                Date date = InboxTabNew.lastRefresh;
                OnboardingManager onboardingManager = OnboardingManager.INSTANCE;
                // Called statically with the activity; the manager instance plays no part in the
                // call.
                OnboardingManager.showEndingPopupIfPending(activity);
                return;
        }
    }
}
