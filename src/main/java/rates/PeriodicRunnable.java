package rates;

import android.content.Context;

import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.InboxTabNew;

import plans.PlanState;

/** Periodic refreshes by case: 20 renews the inbox's account data (user info and plan state). */
public final class PeriodicRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public PeriodicRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                InboxTabNew tab = (InboxTabNew) owner;
                Context context = tab.getContext();
                ServerSideApi.refreshUserInfo(context, null, false);
                PlanState.refresh(tab::reload);
                break;
            }
            default:
                break;
        }
    }
}
