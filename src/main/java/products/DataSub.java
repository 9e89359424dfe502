package products;

import com.pelrenor.app.models.Country;

import java.util.Date;

/**
 * One purchased eSIM data subscription (an order), as parsed from the eSIM list answer: product,
 * country/region, data used and total, status and the activation / expiry dates.
 */
public class DataSub {
    public String orderId = "";
    /** Cache key of the subscription; the parser sets it to the order id. */
    public String key = "";
    public String productId = "";
    public String packageId = "";
    public String regionId = "";
    public String esimPlanCountry = "";
    public String fupSpeedLimit = "";
    public String activationCode = "";
    public Country country;
    public ProductType productType = ProductType.DATA_PACKAGE;
    public ProductStatus status = ProductStatus.PENDING;
    public boolean isRegional;
    public boolean isRenewable;
    public int validityPeriod;
    /** Data in dataUnit ("GB" or "MB"). */
    public double dataTotal;
    public double dataUsed;
    public String dataUnit = "GB";
    public Date activatedAt;
    public Date expiresAt;
    /** The expiry shown: the expiry date, or the activation deadline while not activated. */
    public Date displayExpiry;
    public int daysUntilActivation;
    /** When installing started (ms); null when it never started. */
    public Long installStartTime;
    /** The line's number, label and on/off state when the subscription carries a phone line. */
    public String phone;
    public String label;
    public Boolean enabled;
    /** Whether a buy-again lookup refreshes the product; null counts as true. */
    public Boolean forceRefresh;

    /** True once a limited package's whole data allowance has been used. */
    public boolean isUsageExhausted() {
        return dataTotal > 0 && dataUsed >= dataTotal;
    }

    /** True once the order has been activated (usage_info's activated_at). */
    public boolean hasActivation() {
        return activatedAt != null;
    }
}
