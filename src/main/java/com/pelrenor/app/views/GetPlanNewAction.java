package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

import com.pelrenor.app.tabs.MainTabNew;

/**
 * Deferred actions of the plan screen: 0 OK after an additional number was bought (back with
 * RESULT_OK), 1 after a change of number (to the main tab, clearing the task), 3 the next tick of
 * the promotion countdown, 4 OK of "plans unavailable" (leaves the screen).
 */
public final class GetPlanNewAction implements Runnable {
    public final GetPlanNew activity;
    public final int kind;

    public GetPlanNewAction(GetPlanNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(activity, MainTabNew.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
                return;
            case 3:
                // A tick arriving after the screen went away does nothing.
                if (!activity.isFinishing()) {
                    activity.startPromoCountdown();
                }
                return;
            default:
                activity.finish();
                return;
        }
    }
}
