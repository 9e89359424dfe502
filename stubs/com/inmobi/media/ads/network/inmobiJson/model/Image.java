// Stand-in for the InMobi ads SDK: a native ad image.
package com.inmobi.media.ads.network.inmobiJson.model;

public class Image {
    private final String url;

    public Image(String url) { this.url = url; }

    public String getUrl() { return url; }
}
