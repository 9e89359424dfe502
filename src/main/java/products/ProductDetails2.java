package products;

/**
 * Identifies one media period in the queue: the period's uid and index, and for an ad the ad group
 * (-1 for content).
 */
public class ProductDetails2 {
    public Object periodUid;
    public int periodIndex = -1;
    public int adGroupIndex = -1;
    public int contentAdGroupIndex = -1;
}
