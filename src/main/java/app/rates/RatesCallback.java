package app.rates;

/** Callback for rate loading events. */
public interface RatesCallback {
    void onLoadFinished();
    /**
     * Delivers one loaded balance together with its currencyUnit.
     */
    void onRateLoaded(double homeBalance, String currencyUnit);
}
