package app.callbacks;

import app.billing.VerifyBeforeSendPresenter;
import app.finance.Statement;
import app.verify.channels.ChannelVerifyViewModel;

/**
 * Main-thread delivery of a loaded result. Kind 7: the channel state arrived for the channel
 * screen; it goes on to DeferredTask 7 (balance, owned channels, list, and the rules fetched when
 * missing). dropRules tells that the request was made with the rules dropped.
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
        String cycle = modelasset.ChannelLimits.periodKey(modelasset.ChannelLimits.planLength(statement.balance));
        vm.billingCycle = cycle != null ? cycle : "3mo";
        // The channel screen's load step (DeferredTask 7) takes the state in: it stores the balance
        // and owned channels, marks the model ready, and refreshes the list, or fetches the channel
        // rules (verification_channels_config) when they were dropped or are not loaded yet.
        new DeferredTask(new callback.GetInfoCallbackAdapter(vm), statement, dropRules, 7).run();
    }
}
