package reservation;

import app.rates.RatesObserver;
import app.tellelix.DataPlanCheckoutViewModel;

import purchase.EsimPurchaseResult;

/**
 * Receives the outcome of an eSIM checkout's data product purchase and posts it to the view
 * model's purchase stream: too few credits asks to pay the price, an order id opens activation,
 * an unavailable plan or a failed purchase shows a notice.
 */
public final class NumberReservation implements RatesObserver {
    public final Object viewModel;
    public final String price;
    public final String currency;
    public final String offerName;

    public NumberReservation(Object viewModel, String price, String currency, String offerName) {
        this.viewModel = viewModel;
        this.price = price;
        this.currency = currency;
        this.offerName = offerName;
    }

    private void post(int resultType, String orderId) {
        ((DataPlanCheckoutViewModel) viewModel).purchase.postValue(new EsimPurchaseResult(resultType, orderId, offerName, price, currency));
    }

    /** Insufficient credits: the price is to be paid first. */
    @Override
    public void clear() {
        post(1, null);
    }

    /** The plan is no longer sold. */
    @Override
    public void onComplete2() {
        post(4, null);
    }

    /** The purchase failed (or gave no order id). */
    @Override
    public void onUpdate(String country) {
        post(4, null);
    }

    /** The purchase succeeded with this order id; an empty id counts as failed. */
    @Override
    public void onRemove(String what) {
        post(what.isEmpty() ? 4 : 2, what);
    }
}
