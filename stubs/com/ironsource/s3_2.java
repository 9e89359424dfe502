// Stand-in for an ironSource SDK internal (R8 name; a banner listener): the stand-in ad SDK serves no ads.
package com.ironsource;

public class s3_2 {
}
