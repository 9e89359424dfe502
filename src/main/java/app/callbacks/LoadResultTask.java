package app.callbacks;

import app.billing.VerifyBeforeSendPresenter;
import app.finance.Statement;
import app.verify.channels.ChannelVerifyViewModel;

/**
 * Main-thread delivery of a loaded result. Kind 7: the channel state arrived for the channel
 * screen; the balance and owned channels are stored and the list is rebuilt (with the rules too
 * when they are loaded). dropRules tells that the request was made with the rules dropped.
 */
public final class LoadResultTask implements Runnable {
    public final VerifyBeforeSendPresenter presenter;
    public final Statement statement;
    public final boolean dropRules;
    public final int kind;

    public LoadResultTask(VerifyBeforeSendPresenter presenter, Statement statement, boolean dropRules, int kind) {
        this.presenter = presenter;
        this.statement = statement;
        this.dropRules = dropRules;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ChannelVerifyViewModel vm = (ChannelVerifyViewModel) presenter.target;
        vm.userAccount = statement.balance;
        vm.ownedChannels = statement.transactions;
        String cycle = modelasset.ChannelLimits.periodKey(modelasset.ChannelLimits.planLength(statement.balance));
        vm.billingCycle = cycle != null ? cycle : "3mo";
        vm.inProgress = false;
        vm.loadingLive.setValue(Boolean.FALSE);
        if (vm.channelRules != null && vm.channelRows != null) {
            vm.ready = true;
            vm.refreshChannels();
        } else {
            vm.rebuildChannelList();
        }
    }
}
