/*
 * Small Runnable whose kind picks one of three actions on a PaymentViewModel: resubmit the
 * AuthCallback job, start the search flow by posting a LoadingState event, or apply the debounced
 * search text. Kinds 0 and 1 are dialog buttons built by ChannelChoiceResultHandler. Kind 2 is
 * posted with a delay by ChannelChoiceTextWatcher.
 */
package app.channels.ui;

import app.auth.AuthCallback;

public final class ChannelChoiceTask implements Runnable {

    public final int kind;

    public final PaymentViewModel viewModel;

    public ChannelChoiceTask(PaymentViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }


    @Override
    public final void run() {
        PaymentViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                // Retries only a job that ran before (dirty) and is not running now (paused
                // false). Otherwise the tap does nothing.
                if (viewModel.dirty && !viewModel.paused) {
                    viewModel.paused = true;
                    viewModel.loadingLiveData.setValue(true);
                    viewModel.executor.submit(
                            new AuthCallback(viewModel, 6));
                    return;
                }
                return;
            case 1:
                // Guards against starting the search flow twice. searchActive is cleared again by
                // a non-OK activity result.
                if (viewModel.searchActive) {
                    return;
                }
                viewModel.searchActive = true;
                viewModel.cardLiveData.setValue(new ConsumableEvent(LoadingState.INSTANCE));

                return;

            default:
                // Clears its own handle first, then reads previousSearch at run time, so the
                // newest typed text is used rather than the text present when the task was posted.
                viewModel.pendingRunnable = null;
                viewModel.searchText = viewModel.previousSearch.trim();
                viewModel.postListState(false, false);
        }
    }
}
