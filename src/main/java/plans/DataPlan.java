package plans;

import com.pelrenor.app.models.Country;

import java.util.Date;

import products.ProductStatus;
import products.ProductType;

/**
 * One eSIM data subscription of the account as the server reports it: what it is, where it works,
 * its state, its data limit and usage (in the unit named by label), and when it started and ends.
 */
public class DataPlan {
    public String id;
    public String name;
    public String details;
    public Country country;
    public ProductStatus status;
    public ProductType planType;
    /** The data limit as text ("5GB"); null, empty or "unlimited" mean no limit. */
    public String dataLimit;
    /** null counts as visible; only FALSE hides the plan. */
    public Boolean visible;
    public Date activatedAt;
    public Date expiresAt;
    public double usedData;
    public double totalData;
    public String label;
    public String subtitle;

    /** All of a known amount of data has been used. */
    public boolean isDataExhausted() {
        return totalData > 0 && usedData >= totalData;
    }
}
