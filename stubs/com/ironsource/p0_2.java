// Stand-in for an ironSource SDK internal (R8 name p0_2): an ad unit listener; the stand-in SDK serves no ads.
package com.ironsource;

public class p0_2 {
}
