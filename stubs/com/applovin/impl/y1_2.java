// Stand-in for an AppLovin SDK internal (R8 name y1_2; the fullscreen ad presenter): the stand-in ad SDK shows no ads.
package com.applovin.impl;

public class y1_2 {
}
