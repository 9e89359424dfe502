/*
 * Watches the schedule view model's LiveData for SchedulePanelController, with which choosing the
 * stream to handle. Case 3 handles LoadingState: it toggles the host's loading indicator and the
 * confirm button, and it turns any message into an invalid-time dialog. Every other value handles
 * submit results wrapped in a ValueHolder: it closes the panel and reports success or failure to
 * the host. The controller's host must implement ScheduleHost, because both paths cast it to that
 * type.
 */
package app.jaltara;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.AppDialogs;
import util.MethodToInvoke;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import java.util.Locale;

public final class ScheduleObserver implements Observer {
    public final int which;
    public final SchedulePanelController controller;

    public ScheduleObserver(SchedulePanelController schedulePanelController, int i) {
        this.which = i;
        this.controller = schedulePanelController;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.which) {
            default:
                app.callbacks4.ValueHolder holder = (app.callbacks4.ValueHolder) obj;
                SchedulePanelController controller = this.controller;
                TrackableActivity trackableActivity = controller.host;
                if (holder == null) {
                    return;
                }
                // The wrapped result is handed out only once.
                if (holder.flag) {
                    // A holder that is already flagged counts as consumed, so a second delivery,
                    // for example after re-subscribing, produces no action.
                    holder = null;
                } else {
                    holder.flag = true;
                }
                ScheduleResult result = holder != null ? (ScheduleResult) holder.value : null;
                if (result == null) {
                    return;
                }
                // Any result type other than PayloadResult or FailedRequest is ignored.
                if (result instanceof PayloadResult) {
                    PayloadResult payloadResult = (PayloadResult) result;
                    controller.trackEvent("schedule_submit");
                    controller.dismissPanel(null);
                    ((ScheduleHost) trackableActivity).onScheduleSubmitted(payloadResult.request.contact, payloadResult.payload);
                    return;
                }
                if (result instanceof FailedRequest) {
                    FailedRequest failedRequest = (FailedRequest) result;
                    String str = failedRequest.label;
                    Exception ex = failedRequest.error;
                    // An exception always gives "network", even when a label is present. Only a
                    // label with no exception gives a server detail: for example, "Time Too Early"
                    // becomes "server:time_too_early".
                    String errorDetail = ex != null ? "network" : "unknown";
                    if (ex == null && !android.text.TextUtils.isEmpty(str)) {
                        String normalizedDetail = str.trim().toLowerCase(Locale.US);
                        // The label is trimmed, lowercased and cut to 48 characters before spaces
                        // are replaced.
                        if (normalizedDetail.length() > 48) {
                            normalizedDetail = normalizedDetail.substring(0, 48);
                        }
                        errorDetail = MethodToInvoke.concat("server:", normalizedDetail.replace(' ', '_'));
                    }
                    controller.trackEventWithDetail("schedule_submit_failure", errorDetail);
                    controller.dismissPanel(null);
                    ((ScheduleHost) trackableActivity).onScheduleSubmitFailed(failedRequest.request.contact, str, ex);
                    return;
                }
                return;
            case 3:
                LoadingState loadingState = (LoadingState) obj;
                SchedulePanelController controller2 = this.controller;
                TrackableActivity activity = controller2.activity;
                ((ScheduleHost) controller2.host).setLoading(loadingState.loading);
                android.view.View confirmButton = controller2.confirmButton;
                if (confirmButton != null) {
                    // The button can be tapped only while nothing is loading.
                    boolean isLoading = !loadingState.loading;
                    confirmButton.setClickable(isLoading);
                    controller2.confirmButton.setEnabled(isLoading);
                }
                String loadingMessage = loadingState.message;
                if (loadingMessage != null && !loadingMessage.trim().isEmpty()) {
                    AppDialogs.showSimpleIconDialog(activity, R.drawable.ic_watch_ad_purple_circle, activity.getString(R.string.chat_schedule_invalid_time_title), loadingState.message, activity.getString(R.string.chat_schedule_invalid_time_confirm), null, null);
                    controller2.trackEventWithDetail("schedule_validation_error", "too_early");
                    MutableLiveData liveData = controller2.viewModel.loadingState;
                    LoadingState currentState = (LoadingState) liveData.getValue();
                    // The message is cleared only when the current value still has one. The
                    // setValue then calls this case again with no message, so the dialog is not
                    // shown a second time.
                    if (currentState == null || currentState.message == null) {
                        return;
                    }
                    liveData.setValue(new LoadingState(false, null));
                    return;
                }
                return;
        }
    }
}
