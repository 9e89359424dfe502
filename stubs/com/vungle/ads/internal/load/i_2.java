// Stand-in for the Vungle SDK's internal ad request being loaded (R8 name i_2).
package com.vungle.ads.internal.load;

public class i_2 {
    public String placementId;
}
