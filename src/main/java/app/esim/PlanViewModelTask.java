package app.esim;

/**
 * Deferred step of the "My eSIMs" list. Mode 1: the local eSIM store finished loading, so the
 * refresh that waited for it runs now.
 */
public final class PlanViewModelTask implements Runnable {
    public final PlanViewModel viewModel;
    public final int mode;

    public PlanViewModelTask(PlanViewModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            viewModel.refresh();
        } else {
            viewModel.reloadDataSubs();
        }
    }
}
