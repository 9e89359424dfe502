package esim.purchase.ui;

/**
 * The outcome of an eSIM purchase, as posted to EsimPackageDetailsViewModel.purchaseLiveData and
 * handled by EsimPurchaseCallback case 4. result is the 1-based outcome kind (see
 * MethodToInvoke.ordinal): 1 pass the paid amount on, 2 open activation, 3 open the order,
 * 4 reload and show a dialog.
 */
public final class ActivityRunnable {
    public final int result;
    public final String paid;
    public final String orderId;
    public final String esimId;
    public final String currencyUnit;

    public ActivityRunnable(int result, String paid, String orderId, String esimId, String currencyUnit) {
        this.result = result;
        this.paid = paid;
        this.orderId = orderId;
        this.esimId = esimId;
        this.currencyUnit = currencyUnit;
    }
}
