/*
 * Runnable that logs one labelled user-action analytics event for the check-in screen, then
 * reloads check-in status through the screen's view model. The day list and button are then
 * rebuilt from fresh data.
 */
package app.checkin;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.feature_check_in.ui.CheckIn;

public final class CheckInCloseTask implements Runnable {
    /**
     * Picks the label: 0 logs the completed-dialog close, 1 the rewarded-ad success, and any other
     * value the rewarded-ad failure.
     */
    public final int kind;
    public final CheckIn checkIn;

    public CheckInCloseTask(CheckIn checkIn, int kind) {
        this.kind = kind;
        this.checkIn = checkIn;
    }

    @Override
    public void run() {
        // Each branch reloads status the same way; only the logged label differs.
        switch (this.kind) {
            case 0: {
                int placeholder = CheckIn.placeholder;
                AnalyticsLogger analytics = AnalyticsLogger.getInstance();
                AnalyticsComponent screenName = checkIn.getScreen();
                AnalyticsEvent userActionEvent = AnalyticsEvent.userAction;
                analytics.logEventWithLabel(screenName, userActionEvent, "dialog_check_in_completed_close");
                // loadCheckInStatus uses LiveData.setValue, so this task must run on the main
                // thread. It clears the day list and points before refetching.
                checkIn.viewModel.loadCheckInStatus(checkIn);
                break;
            }
            case 1: {
                int placeholder1 = CheckIn.placeholder;
                AnalyticsLogger analytics1 = AnalyticsLogger.getInstance();
                AnalyticsComponent screenName1 = checkIn.getScreen();
                AnalyticsEvent userActionEvent1 = AnalyticsEvent.userAction;
                analytics1.logEventWithLabel(screenName1, userActionEvent1, "rewarded_ad_check_in_completed_success");
                checkIn.viewModel.loadCheckInStatus(checkIn);
                break;
            }
            default: {
                int placeholder2 = CheckIn.placeholder;
                AnalyticsLogger analytics2 = AnalyticsLogger.getInstance();
                AnalyticsComponent screenName2 = checkIn.getScreen();
                AnalyticsEvent userActionEvent2 = AnalyticsEvent.userAction;
                analytics2.logEventWithLabel(screenName2, userActionEvent2, "rewarded_ad_check_in_completed_failed");
                checkIn.viewModel.loadCheckInStatus(checkIn);
                break;
            }
        }
    }
}
