// Stand-in for the ironSource mediation SDK: information about a served ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adNetwork;
    private final String adUnit;

    public AdInfo(String adNetwork, String adUnit) {
        this.adNetwork = adNetwork;
        this.adUnit = adUnit;
    }

    public String getAdNetwork() { return adNetwork; }
    public String getAdUnit() { return adUnit; }
}
