// Stand-in for an AppLovin SDK internal (R8 name v2_2): a request result.
package com.applovin.impl;

public class v2_2 {
}
