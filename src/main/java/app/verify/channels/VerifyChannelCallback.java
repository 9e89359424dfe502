/*
 * Implements PlanCallback by keeping a ChannelVerifyViewModel, a channel name, an action type and
 * two verifiable amounts set at construction. onSuccess2 wraps the received ReportSummary with
 * these values in a DispatchRunnable, and onError wraps the message in a TaskRunnable; both hand
 * their runnable, with the view model, to ChannelVerifyViewModel.runOnMain.
 */
package app.verify.channels;

import app.dispatch.DispatchRunnable;
import app.finance.ActionType;
import app.finance.ReportSummary;
import app.pricing.PlanCallback;
import app.dispatch4.TaskRunnable;

/**
 * Hands plan results, together with the channel name, action type and both values,
 * to ChannelVerifyViewModel.
 */
public final class VerifyChannelCallback implements PlanCallback {
    public final ChannelVerifyViewModel outerContext;
    public final ActionType type;
    public final String channelName;
    public final double verifiable;
    public final double outPrimaryVerifiable;
    /** Records the purchase this callback reports. */
    public final ChannelPurchaseTracker tracker = new ChannelPurchaseTracker();
    
    /**
     * The parameters take the name before the type, unlike the field order, so callers must pass
     * them in this order.
     */
    public VerifyChannelCallback(
            ChannelVerifyViewModel context,
            String channelName,
            ActionType type,
            double verifiable,
            double outPrimaryVerifiable) {
        this.outerContext = context;
        this.type = type;
        this.channelName = channelName;
        this.verifiable = verifiable;
        this.outPrimaryVerifiable = outPrimaryVerifiable;
    }
    
    @Override
    public void onSuccess2(ReportSummary changelog) {
        ChannelVerifyViewModel.runOnMain(outerContext, new DispatchRunnable(this, changelog, channelName, type, verifiable, outPrimaryVerifiable));
    }
    
    @Override
    public void onError(String errorMessage) {
        // The error path passes no action type, only the name, both amounts and the message.
        ChannelVerifyViewModel.runOnMain(outerContext, new TaskRunnable(this, channelName, verifiable, outPrimaryVerifiable, errorMessage));
    }
}
