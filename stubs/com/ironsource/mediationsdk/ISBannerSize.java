// Stand-in for the ironSource mediation SDK: a banner size.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize("BANNER", 320, 50);

    private final String description;
    private final int width;
    private final int height;

    public ISBannerSize(String description, int width, int height) {
        this.description = description;
        this.width = width;
        this.height = height;
    }

    public ISBannerSize(int width, int height) { this("CUSTOM", width, height); }

    public String getDescription() { return description; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
