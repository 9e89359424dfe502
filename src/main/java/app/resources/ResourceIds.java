package app.resources;

/**
 * The attributes a purchase button (or option, bullet) reads, in index order: button background,
 * button text colour, label background, label text colour.
 */
public abstract class ResourceIds {
    public static final int[] purchaseButton = new int[]{
        2130968748,
        2130968765,
        2130969423,
        2130969430
    };
}
