// Stand-in for an AppLovin SDK internal (R8 name n_2): the ad a request step works on.
package com.applovin.impl;

public class n_2 {
}
