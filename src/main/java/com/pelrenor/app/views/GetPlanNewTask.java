package com.pelrenor.app.views;

import android.content.Intent;

import com.pelrenor.app.tabs.MainTabNew;

import app.callbacks.AppUtils;

/**
 * Type 0 to 3 picks an action; any other value only finishes the plan screen.
 */
public final class GetPlanNewTask implements Runnable {

    public final int type;
    public final GetPlanNew plan;

    public GetPlanNewTask(GetPlanNew plan, int type) {
        this.type = type;
        this.plan = plan;
    }

    @Override
    public final void run() {
        Intent homeIntent;
        switch (this.type) {
            case 0:
                // Opens account info on top of the main tab
                Intent[] intents = new Intent[2];
                // startActivities builds a stack, so pressing back from account info lands on the
                // main tab.
                homeIntent = new Intent(this.plan, MainTabNew.class);
                homeIntent.addFlags(67108864);
                homeIntent.addFlags(536870912);
                intents[0] = homeIntent;
                intents[1] = new Intent(this.plan, AccountInfo.class);
                this.plan.startActivities(intents);
                break;
            case 1:
                homeIntent = new Intent(this.plan, MainTabNew.class);
                // Same flags as in case 0.
                homeIntent.addFlags(67108864);
                homeIntent.addFlags(536870912);
                this.plan.startActivity(homeIntent);
                // Finishing here keeps the plan screen out of the back stack.
                this.plan.finish();
                break;
            case 2:
                // The task can run after the screen is gone, so the options are refreshed only
                // while it is still valid.
                if (!AppUtils.isActivityInvalid(this.plan)) {
                    this.plan.populateOptions(true);
                    this.plan.updateContinueButton();
                }
                break;
            case 3:
                this.plan.startPromoCountdown();
                break;
            default:
                this.plan.finish();
        }

    }

}
