// Stand-in for an AppLovin SDK internal (R8 name): the stand-in ad SDK serves no ads, so this step does nothing.
package com.applovin.impl;

public class a9_2 {
}
