// Stand-in for the AppsFlyer attribution SDK: the outcome of a deep link lookup.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status { FOUND, NOT_FOUND, ERROR }
    public enum Error { TIMEOUT, NETWORK, HTTP_STATUS_CODE, UNEXPECTED, DEVELOPER_ERROR }

    private final DeepLink deepLink;
    private final Error error;

    public DeepLinkResult(DeepLink deepLink, Error error) {
        this.deepLink = deepLink;
        this.error = error;
    }

    public DeepLink getDeepLink() { return deepLink; }
    public Error getError() { return error; }

    public Status getStatus() {
        if (deepLink != null) return Status.FOUND;
        return error != null ? Status.ERROR : Status.NOT_FOUND;
    }
}
