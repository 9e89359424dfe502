package app.ui.input;

import com.pelrenor.app.feature_welcome.Welcome;
import com.pelrenor.app.feature_welcome.WelcomeNew;

/**
 * Deferred actions, one per kind; target is the object the kind acts on (posted to handlers and
 * views by their callers).
 */
public class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21:
                // Welcome: the 2 s splash hold is over; route to the first page.
                ((Welcome) target).goToNextPage();
                return;
            case 23:
                // WelcomeNew: 2 s after the splash, leave for the first page, or stay (which
                // clears autoAdvance and so releases the splash).
                ((WelcomeNew) target).goToNextPageIfNeeded();
                return;
            case 5: {
                // A channel renewal the server took without an expiry: its outcome is pending.
                app.alverel.VerifyCodeChannelViewModel viewModel =
                        (app.alverel.VerifyCodeChannelViewModel) ((app.resources.Resource) target).viewModel;
                viewModel.loading = false;
                viewModel.loadingState.setValue(Boolean.FALSE);
                viewModel.errorMessage.setValue(new app.alverel.ConsumableEvent(new app.alverel.PurchaseResult(null, true)));
                return;
            }
            default:
                return;
        }
    }
}
