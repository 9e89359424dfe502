package fetch;

import app.channels.ui.PaymentItem;
import app.channels.ui.PaymentViewModel;
import app.finance.ReportSummary;
import app.pricing.PlanCallback;

import java.util.List;

/**
 * The answer to adding one channel of a payment: success goes on with the next item, carrying
 * the server's latest summary; a failure ends the run with the summary gathered so far. Both run
 * on the main thread.
 */
public final class FetchCallback implements PlanCallback {
    public PaymentViewModel viewModel;
    public List<PaymentItem> items;
    public int index;
    public ReportSummary summary;

    @Override
    public void onSuccess2(ReportSummary plan) {
        PaymentViewModel.runOnMain(viewModel, () -> viewModel.fetchItemsFrom(items, index + 1, plan));
    }

    @Override
    public void onError(String errorMessage) {
        PaymentViewModel.runOnMain(viewModel, () -> PaymentViewModel.reportFailure(viewModel, errorMessage, summary));
    }
}
