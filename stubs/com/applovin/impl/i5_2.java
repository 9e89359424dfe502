// Stand-in for an AppLovin SDK internal (R8 name; a task listener): the stand-in ad SDK serves no ads.
package com.applovin.impl;

public class i5_2 {
}
