// Stand-in for an AppLovin SDK internal (R8 name, an ad object): with no ad served it holds nothing.
package com.applovin.impl.sdk.ad;

public class e_2 {
}
