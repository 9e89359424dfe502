// Stand-in for the InMobi ads SDK: information about a served ad.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeId;

    public AdMetaInfo(String creativeId) { this.creativeId = creativeId; }

    public String getCreativeID() { return creativeId; }
}
