// Stand-in for a Vungle SDK network internal (R8 name q_2): a request; the stand-in SDK sends none.
package com.vungle.ads.internal.network;

public class q_2 {
}
