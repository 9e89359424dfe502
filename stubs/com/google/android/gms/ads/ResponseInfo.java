// Stand-in for Google Mobile Ads: what served an ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(String responseId, String mediationAdapterClassName, AdapterResponseInfo loaded) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.loadedAdapterResponseInfo = loaded;
    }

    public String getResponseId() { return responseId; }
    public String getMediationAdapterClassName() { return mediationAdapterClassName; }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loadedAdapterResponseInfo; }

    @Override
    public String toString() { return "{ \"Response ID\": \"" + responseId + "\", \"Mediation Adapter Class Name\": \"" + mediationAdapterClassName + "\" }"; }
}
