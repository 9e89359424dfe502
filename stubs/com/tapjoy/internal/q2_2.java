// Stand-in for the Tapjoy SDK: its offerwall-discover client (R8 name q2): holds no state here.
package com.tapjoy.internal;

public class q2_2 {
}
