package app.purchase;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.RequestId;

import java.util.HashMap;

/**
 * The store's answer to a product-data request: its status (1 SUCCESSFUL, 2 FAILED, 3
 * NOT_SUPPORTED) and the products by sku.
 */
public final class ProductResponse {
    public final RequestId requestId;
    public final int requestStatus;
    public final HashMap<String, Product> products;

    public ProductResponse(RequestId requestId, int requestStatus, HashMap<String, Product> products) {
        this.requestId = requestId;
        this.requestStatus = requestStatus;
        this.products = products == null ? new HashMap<>() : products;
    }
}
