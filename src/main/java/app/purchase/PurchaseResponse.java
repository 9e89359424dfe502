package app.purchase;

import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;

/**
 * The store's answer to a purchase: its status (1 SUCCESSFUL, 2 FAILED, 3 INVALID_SKU, 4
 * ALREADY_PURCHASED, 5 NOT_SUPPORTED) and, on success, the receipt.
 */
public final class PurchaseResponse {
    public final RequestId requestId;
    public final int requestStatus;
    public final UserData userData;
    public final PurchaseResult2 receipt;

    public PurchaseResponse(RequestId requestId, int requestStatus, UserData userData, PurchaseResult2 receipt) {
        this.requestId = requestId;
        this.requestStatus = requestStatus;
        this.userData = userData;
        this.receipt = receipt;
    }
}
