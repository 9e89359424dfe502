// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): where events go.
package capi;

public final class CapiCredentials {
    public final String id;
    public final String accessKey;
    public final String baseUrl;

    public CapiCredentials(String id, String accessKey, String baseUrl) {
        this.id = id;
        this.accessKey = accessKey;
        this.baseUrl = baseUrl;
    }
}
