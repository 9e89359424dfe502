// Stand-in for an AppLovin SDK internal (R8 name; the adapter wrapper): the stand-in ad SDK serves no ads, so collecting a signal does nothing.
package com.applovin.impl.mediation;

public class h_2 {
    public static void s(h_2 wrapper, com.applovin.mediation.adapter.MaxSignalProvider provider,
            com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters parameters,
            android.app.Activity activity, com.applovin.impl.i5_2 listener, com.applovin.impl.x4 spec) {
    }
}
