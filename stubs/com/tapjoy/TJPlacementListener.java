// Stand-in for the Tapjoy offerwall SDK: the placement (offerwall) callbacks.
package com.tapjoy;

public interface TJPlacementListener {
    default void onRequestSuccess(TJPlacement placement) {}
    default void onRequestFailure(TJPlacement placement, TJError error) {}
    default void onContentReady(TJPlacement placement) {}
    default void onContentShow(TJPlacement placement) {}
    default void onContentDismiss(TJPlacement placement) {}
    default void onClick(TJPlacement placement) {}
    default void onPurchaseRequest(TJPlacement placement, Object request, String productId) {}
    default void onRewardRequest(TJPlacement placement, Object request, String itemId, int quantity) {}
}
