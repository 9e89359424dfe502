// Stand-in for the Liftoff/Vungle ads SDK: ad options.
package com.vungle.ads;

public class AdConfig {
    private String watermark;
    private int adOrientation;

    public void setWatermark(String watermark) { this.watermark = watermark; }
    public String getWatermark() { return watermark; }
    public void setAdOrientation(int orientation) { this.adOrientation = orientation; }
    public int getAdOrientation() { return adOrientation; }
}
