package app.locale;

/** A plan product the server offers, with what it includes. */
public final class IapProduct {
    public final String productId;
    /** Same as productId. */
    public final String id;
    public final double price;
    /** An exit-promotion product: offered only when the user leaves the plan page. */
    public final boolean excluded;
    /** The server marked this product as the exit promotion (offered when leaving the screen). */
    public final boolean isExitPromo;
    public final int sharingCredits;
    public final int monthMinutes;
    public final int monthMessages;
    public final double perMinute;
    public final double perMessage;

    public IapProduct(String productId, double price, boolean excluded, int sharingCredits, int monthMinutes,
                      int monthMessages, double perMinute, double perMessage) {
        this.productId = productId;
        this.id = productId;
        this.price = price;
        this.excluded = excluded;
        this.isExitPromo = excluded;
        this.sharingCredits = sharingCredits;
        this.monthMinutes = monthMinutes;
        this.monthMessages = monthMessages;
        this.perMinute = perMinute;
        this.perMessage = perMessage;
    }
}
