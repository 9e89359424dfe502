// Stand-in for the Tapjoy offerwall SDK: its regulations request (R8 name): there is no Tapjoy server, so nothing is sent.
package com.tapjoy.internal;

public class s1_2 {
    public void d() {}
}
