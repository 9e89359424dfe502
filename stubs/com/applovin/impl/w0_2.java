// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so these steps do nothing.
package com.applovin.impl;

public class w0_2 {
}
