// Stand-in for an InMobi SDK internal (R8 name xi_2): the stand-in ad SDK serves no ads.
package com.inmobi.media;

public class xi_2 {
}
