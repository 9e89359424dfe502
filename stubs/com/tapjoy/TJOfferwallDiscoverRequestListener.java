// Stand-in for the Tapjoy offerwall SDK: the offerwall-discover request callback.
package com.tapjoy;

public interface TJOfferwallDiscoverRequestListener {
    void requestSucceeded();
    void requestFailed(TJError error);
}
