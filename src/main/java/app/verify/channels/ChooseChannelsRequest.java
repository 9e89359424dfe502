package app.verify.channels;

import java.util.List;

import app.finance.ActionType;

/**
 * Opens the channel chooser: the channels listed now, whether the purchase adds channels to the
 * plan or checks out a new plan, the plan's billing months (adds only) and the channel rules.
 */
public final class ChooseChannelsRequest {
    public final List channels;
    public final ActionType mode;
    public final int billingMonths;
    public final List rules;

    public ChooseChannelsRequest(List channels, ActionType mode, int billingMonths, List rules) {
        this.channels = channels;
        this.mode = mode;
        this.billingMonths = billingMonths;
        this.rules = rules;
    }
}
