/*
 * Screen states; EsimPurchaseCallback matches them by ordinal, so their order matters.
 */
package esim.purchase.ui;

public enum ViewState {
    LOADING,
    CONTENT,
    EMPTY,
    ERROR;

    ViewState() {
    }
}
