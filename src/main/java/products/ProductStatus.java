/*
 * Ten fixed product states, with ordinals in declaration order.
 */
package products;

public enum ProductStatus
{
    ACTIVE, PENDING, USED,
    EXPIRED, REFUND, INSTALLING,
    INSTALL_FAILED, INSTALLED, THROTTLED, ALL
}
