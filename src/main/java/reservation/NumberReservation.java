package reservation;

import app.rates.RatesObserver;

/** Receives the number info resolved for an eSIM checkout: the offer, its price and the country found. */
public final class NumberReservation implements RatesObserver {
    public final Object viewModel;
    public final String price;
    public final String currency;
    public final String offerName;
    public String resolvedCountry;
    public boolean completed;

    public NumberReservation(Object viewModel, String price, String currency, String offerName) {
        this.viewModel = viewModel;
        this.price = price;
        this.currency = currency;
        this.offerName = offerName;
    }

    @Override
    public void clear() {
        resolvedCountry = null;
        completed = false;
    }

    @Override
    public void onComplete2() {
        completed = true;
    }

    @Override
    public void onUpdate(String country) {
        resolvedCountry = country;
        completed = true;
    }

    @Override
    public void onRemove(String what) {
        resolvedCountry = null;
        completed = true;
    }
}
