/*
 * Handles the server's reply to a check-in attempt for a CheckInViewModel. On success it reads the
 * delay, points and day, logs analytics and a debug line, and saves the balance and next time. It
 * then posts a success event, clears loading and dialog state, and recomputes the button. On
 * failure it logs, then posts the error text and a failure event. Every update uses postValue, so
 * these callbacks may run on any thread.
 */
package app.checkin;

import app.dispatch.StringFormatter;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;

import app.shared.NoOpProgressHandler;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

public final class CheckInResponseCallback implements ResponseErrorHandler {
    public final CheckInViewModel viewModel;
    /**
     * Day used in the analytics label when the reply has no checkin_day.
     */
    public final int dayIndex;

    public CheckInResponseCallback(CheckInViewModel viewModel, int dayIndex) {
        this.viewModel = viewModel;
        this.dayIndex = dayIndex;
    }

    @Override
    public void handleRevenue(JSONObject response) {
        // -1 marks a missing field and 0 means no delay; positive values are seconds from now, as
        // the log below reads them.
        long nextAvailableTime = response.optLong("next_checkin_available_time", -1L);
        int pointsAwarded = response.optInt("points_awarded", 0);
        int recordedDay = response.has("checkin_day") ? response.optInt("checkin_day", 0) : dayIndex;
        // Only days 1 to 7 get the day-tagged label; day 3 is tagged, while 0 or 8 fall back to
        // the plain label.
        String eventTag = (recordedDay >= 1 && recordedDay <= 7) ? StringFormatter.withPrefix(recordedDay, "perform_check_in_success|day=") : "perform_check_in_success";
        AnalyticsLogger analytics = AnalyticsLogger.getInstance();
        AnalyticsComponent component = AnalyticsComponent.CHECK_IN;
        AnalyticsEvent event = AnalyticsEvent.userAction;
        analytics.logEventChunked(component, event, eventTag, pointsAwarded);
        long unixSecondNow = System.currentTimeMillis() / 1000L;
        if (nextAvailableTime > 0L) {
            // Example: 3725 gives 62 min 5 s, and the absolute time logged is now plus 3725.
            long minutesFromNow = nextAvailableTime / 60L;
            long secondsFromNow = nextAvailableTime % 60L;
            StringBuilder debugText = StringFormatter.builderWithLong(nextAvailableTime,
                    "CheckInViewModel: performCheckIn success, next_checkin_available_time(rawSecondsFromServer)=",
                    " (~");
            debugText.append(minutesFromNow).append(" min ").append(secondsFromNow).append(" s from now), absoluteEligibleUnixSec=");
            debugText.append(unixSecondNow + nextAvailableTime);
            AnalyticsLogger.logLongMessage(debugText.toString());
        } else if (nextAvailableTime == 0L) {
            AnalyticsLogger.logLongMessage(
                    "CheckInViewModel: performCheckIn success, next_checkin_available_time=0 (stored as 0, no delay)");
        } else {
            AnalyticsLogger.logLongMessage("CheckInViewModel: performCheckIn success, next_checkin_available_time=" + nextAvailableTime
                    + " (field missing or sentinel; next eligible time not updated from this field)");
        }
        // The balance is touched only when the field exists, and it is written both to the
        // sharing_credit preference and to UserInfo.
        if (response.has("account_balance")) {
            double accountBalance = response.optDouble("account_balance");
            Double balance = Double.valueOf((double) accountBalance);
            AppleAuthManager.getPrefsInstance().putObject(balance, "sharing_credit");
            UserInfo.saveAccountBalance(accountBalance);
        }
        UserInfo.setNextCheckinAvailableTime(nextAvailableTime);
        CheckInViewModel vm = viewModel;
        // The result is wrapped in a CheckInEvent so the screen acts on it once. It is posted
        // before isLoading is cleared.
        vm.checkInResult.postValue(new CheckInEvent(new CheckInSuccess(pointsAwarded)));
        vm.isLoading.postValue(Boolean.FALSE);
        vm.dialogState.postValue(new NoOpProgressHandler());
        vm.updateEligibility();
    }

    /** A refused check-in (failed_too_frequent and the like) ends the request as a failure too. */
    @Override
    public void onFailure2(String result, JSONObject json, Exception e) {
        // The reply JSON is ignored; result becomes the message passed to logError.
        logError(result, e);
    }

    @Override
    public void logError(String message, Exception e) {
        String errorMessage = message;
        // A null or empty message falls back to the exception's message, and with neither, null is
        // posted. Example: an empty message with exception text timeout posts timeout.
        if (errorMessage == null || errorMessage.isEmpty()) {
            if (e != null && e.getMessage() != null) {
                errorMessage = e.getMessage();
            } else {
                errorMessage = null;
            }
        }
        AnalyticsLogger analytics = AnalyticsLogger.getInstance();
        AnalyticsComponent component = AnalyticsComponent.CHECK_IN;
        AnalyticsEvent event = AnalyticsEvent.userAction;
        analytics.logEventWithLabel(component, event, "perform_check_in_failed");
        CheckInViewModel vm = viewModel;
        vm.errorMessage.postValue(errorMessage);
        vm.dialogState.postValue(new NoOpProgressHandler());
        vm.isLoading.postValue(Boolean.FALSE);
        // Posted last, after loading and dialog state are reset; e may be null.
        vm.checkInResult.postValue(new CheckInEvent(new CheckInFailure(e)));
    }
}
