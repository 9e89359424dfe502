// Stand-in for an ironSource SDK internal (R8 name; the banner manager): the stand-in ad SDK serves no ads.
package com.ironsource.mediationsdk;

public class o_2 {
}
