// Stand-in for the Vungle SDK's internal bid token reporter (R8 name y2_2): it tells the callback the collection failed.
package com.vungle.ads.internal;

import app.bidding.BidTokenError;

import com.vungle.ads.BidTokenCallback;

public class y2_2 {
    public static void a(BidTokenCallback callback, BidTokenError error) {
        callback.onBidTokenError(error.message);
    }
}
