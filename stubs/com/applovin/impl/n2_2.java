// Stand-in for an AppLovin SDK internal (R8 name n2_2): a request source.
package com.applovin.impl;

public class n2_2 {
}
