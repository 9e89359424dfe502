package campaignguide;

/**
 * One page of a campaign guide: title and subtitle string resources (a subtitle of 0 hides the
 * line), the page image URL and a dimension resource for the image's side margin (0: none).
 */
public final class CampaignGuideItem {
    public final int title;
    public final int subtitle;
    public final String imageUrl;
    public final int horizontalInset;

    public CampaignGuideItem(int title, int subtitle, String imageUrl, int horizontalInset) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.horizontalInset = horizontalInset;
    }
}
