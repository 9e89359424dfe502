package purchase;

/**
 * Outcome of an eSIM purchase. resultType counts from 1: 1 pay the amount, 2 activate the eSIM,
 * 3 open the order, 4 show a notice.
 */
public final class EsimPurchaseResult {
    public final int resultType;
    public final String orderId;
    public final String planId;
    public final String paidAmount;
    public final String currencyUnit;

    public EsimPurchaseResult(int resultType, String orderId, String planId, String paidAmount, String currencyUnit) {
        this.resultType = resultType;
        this.orderId = orderId;
        this.planId = planId;
        this.paidAmount = paidAmount;
        this.currencyUnit = currencyUnit;
    }
}
