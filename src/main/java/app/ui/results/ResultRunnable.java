package app.ui.results;

import app.alverel.VerifyCodeChannelViewModel;
import app.resources.Resource;

/** Result steps run on the main thread; case 1 ends a channel request with an error message. */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ResultRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                VerifyCodeChannelViewModel viewModel = (VerifyCodeChannelViewModel) ((Resource) target).viewModel;
                viewModel.loading = false;
                viewModel.loadingState.setValue(Boolean.FALSE);
                viewModel.errorMessage.setValue(new app.alverel.ConsumableEvent(new app.alverel.PurchaseResult((String) value, false)));
                return;
            }
            default:
                return;
        }
    }
}
