/*
 * Click listener that runs a stored UpgradeUiRunnable when its view is tapped. The clicked view
 * first goes through AppUtils.disableForSecond, and then the task runs. The action code picks a
 * switch branch, but action 0 and every other value take the same two steps, so only the task
 * decides what the click does.
 */
package app.verify.upgrade;

import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;

public final class RunTaskClickListener implements View.OnClickListener {

    public final int action;
    public final UpgradeUiRunnable task;

    public RunTaskClickListener(UpgradeUiRunnable task, int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                AppUtils.disableForSecond(v);
                task.run();
                return;
            }
            default: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                AppUtils.disableForSecond(v);
                task.run();
                return;
            }
        }
    }
}
