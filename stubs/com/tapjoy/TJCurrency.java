// Stand-in for the Tapjoy offerwall SDK: virtual currency: no currency server, so every request reports failure to its listener.
package com.tapjoy;

public class TJCurrency {
    private static final String NO_SERVER = "Currency service is not available";

    public void getCurrencyBalance(TJGetCurrencyBalanceListener listener) { a(listener); }
    public void spendCurrency(int amount, TJSpendCurrencyListener listener) { a(amount, listener); }
    public void awardCurrency(int amount, TJAwardCurrencyListener listener) { a(amount, listener); }

    // Result deliveries under their R8 names.
    public void a(int amount, TJSpendCurrencyListener listener) { if (listener != null) listener.onSpendCurrencyResponseFailure(NO_SERVER); }
    public void a(int amount, TJAwardCurrencyListener listener) { if (listener != null) listener.onAwardCurrencyResponseFailure(NO_SERVER); }
    public void a(TJGetCurrencyBalanceListener listener) { if (listener != null) listener.onGetCurrencyBalanceResponseFailure(NO_SERVER); }
}
