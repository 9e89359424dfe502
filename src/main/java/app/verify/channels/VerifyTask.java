package app.verify.channels;

/**
 * Main-thread steps of the channel screen. Kind 1: loading the channel state failed, so loading
 * ends and the screen is no longer ready.
 */
public final class VerifyTask implements Runnable {
    public final ChannelVerifyViewModel viewModel;
    public final int kind;

    public VerifyTask(ChannelVerifyViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChannelVerifyViewModel vm = viewModel;
        vm.inProgress = false;
        vm.ready = false;
        vm.loadingLive.setValue(Boolean.FALSE);
        vm.verifyingLive.setValue(Boolean.FALSE);
    }
}
