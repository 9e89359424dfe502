/*
 * Runnable that calls the view model when run: kind 0 reloads through updateLoading and any other
 * kind calls resetState; MyChannelsCallbacks uses kind 0 as the network-error retry.
 */
package app.verify.channels;

public final class MyChannelsViewModelAction implements Runnable {
    public final int kind;
    public final ChannelVerifyViewModel presenter;

    public MyChannelsViewModelAction(ChannelVerifyViewModel presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                presenter.updateLoading();
                break;
            default:
                presenter.resetState();
                break;
        }
    }
}
