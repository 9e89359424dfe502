// Stand-in for the Tapjoy SDK: the offerwall-discover request (R8 name o1): there is no Tapjoy server, so nothing is requested.
package com.tapjoy.internal;

import com.tapjoy.TJOfferwallDiscoverRequestListener;

public class o1_2 {
    public static void a(q2_2 client, TJOfferwallDiscoverRequestListener listener) {
    }
}
