/*
 * Applies the outcome of a voice-registration call to the VerifyCodeChannelsViewModel held by the
 * wrapper. Case 0 moves the call to waiting for user action with a two-minute deadline; any other
 * value marks registration as failed and emits a navigation event.
 */
package app.verification.channels;

import android.os.SystemClock;

import app.dispatch4.CallStatus;
import app.dispatch4.RequestKey;
import app.dispatch4.SingleUseValue;
import app.dispatch4.VerifyCodeChannelsViewModel;

import com.pelrenor.app.db.DispatchWrapper;

public final class RegistrationTimeoutTask implements Runnable {
    public final int switchingObj;
    public final DispatchWrapper this_task;

    public RegistrationTimeoutTask(DispatchWrapper wrapper, int i) {
        this.switchingObj = i;
        this.this_task = wrapper;
    }

    @Override
    public final void run() {
        switch (this.switchingObj) {
            case 0: {
                VerifyCodeChannelsViewModel viewModel = (VerifyCodeChannelsViewModel) this.this_task.target;
                // A cleared view model is left untouched, so a task that fires after the screen is
                // gone changes nothing.
                if (viewModel.cleared) {
                    return;
                }
                viewModel.callPending = false;
                viewModel.sendingLiveData.setValue(Boolean.FALSE);
                long n2 = SystemClock.elapsedRealtime();
                viewModel.callState = CallStatus.WAITING_FOR_ACTION;
                // elapsedRealtime counts from boot and ignores wall-clock changes, so the deadline
                // is 120,000 ms after this moment. For example, a current value of 50,000 gives an
                // expiry of 170,000.
                viewModel.expiryTime = n2 + 120_000L;
                viewModel.publishState();
                return;
            }
            default: {
                VerifyCodeChannelsViewModel viewModel = (VerifyCodeChannelsViewModel) this.this_task.target;
                if (viewModel.cleared) {
                    return;
                }
                viewModel.callPending = false;
                viewModel.sendingLiveData.setValue(Boolean.FALSE);
                viewModel.callRegistering = false;
                // Resetting cooldownUntil to 0 clears any pending cooldown along with the
                // registering flag before the failure event is sent.
                viewModel.cooldownUntil = 0L;
                viewModel.navigationLiveData.setValue(new SingleUseValue(new RequestKey("voice_registration_failed")));
                return;
            }
        }
    }
}
