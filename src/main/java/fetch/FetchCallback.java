package fetch;

import app.channels.ui.PaymentItem;
import app.channels.ui.PaymentViewModel;
import app.finance.ReportSummary;
import app.pricing.PlanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to adding one channel of a payment: success goes on with the next item, carrying
 * the channels added so far with the server's latest expiry and balance; a failure ends the run
 * with the summary gathered so far. Both run on the main thread.
 */
public final class FetchCallback implements PlanCallback {
    public PaymentViewModel viewModel;
    public List<PaymentItem> items;
    public int index;
    public ReportSummary summary;

    @Override
    public void onSuccess2(ReportSummary plan) {
        List added = new ArrayList(summary == null ? List.of() : summary.items);
        added.addAll(plan.items);
        ReportSummary gathered = new ReportSummary(added, plan.currency, plan.amount, plan.label);
        PaymentViewModel.runOnMain(viewModel, () -> viewModel.fetchItemsFrom(items, index + 1, gathered));
    }

    @Override
    public void onError(String errorMessage) {
        PaymentViewModel.runOnMain(viewModel, () -> PaymentViewModel.reportFailure(viewModel, errorMessage, summary));
    }
}
