/*
 * Three product kinds: consumable, entitled and subscription.
 */
package app.purchase;

public enum  ProductType {
    CONSUMABLE,
    ENTITLED,
    SUBSCRIPTION;
}
