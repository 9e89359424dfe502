// Stand-in for the Liftoff/Vungle ads SDK: the bid token callback.
package com.vungle.ads;

public interface BidTokenCallback {
    void onBidTokenCollected(String bidToken);
    void onBidTokenError(String errorMessage);
}
