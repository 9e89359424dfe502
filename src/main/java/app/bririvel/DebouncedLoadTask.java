/*
 * Hops a versioned reset onto the main thread in two steps. A mode other than 0 re-posts a mode 0
 * copy through the view model's main-thread executor. Mode 0 clears the started flag and, only
 * when its version still equals the request id, bumps the id and posts a reset transform.
 */
package app.bririvel;

public final class DebouncedLoadTask implements Runnable {
    public final int mode;
    public final VelteRaViewModel2 viewModel;
    public final int version;

    public DebouncedLoadTask(VelteRaViewModel2 viewModel, int version, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.version = version;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VelteRaViewModel2 viewModel = this.viewModel;
                viewModel.started = false;
                // Only the latest request may reset the state.
                if (this.version == viewModel.requestId) {
                    // After the increment, requestId no longer equals this version, so any other
                    // task carrying it skips the reset.
                    viewModel.requestId++;
                    viewModel.postUpdate(
                            new PlanStateTransform(viewModel, 1));
                    return;
                }
                return;
            default:
                VelteRaViewModel2 viewModel2 = this.viewModel;
                viewModel2.mainThreadExecutor.execute(
                        new DebouncedLoadTask(viewModel2, this.version, 0));
                return;
        }
    }
}
