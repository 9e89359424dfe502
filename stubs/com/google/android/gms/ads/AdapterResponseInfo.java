// Stand-in for Google Mobile Ads: the adapter that served an ad.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adapterClassName;
    private final String adSourceName;

    public AdapterResponseInfo(String adapterClassName, String adSourceName) {
        this.adapterClassName = adapterClassName;
        this.adSourceName = adSourceName;
    }

    public String getAdapterClassName() { return adapterClassName; }
    public String getAdSourceName() { return adSourceName; }
}
