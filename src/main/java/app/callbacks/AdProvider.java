package app.callbacks;

/** The ad network an ad event comes from. */
public enum AdProvider {
    GOOGLE
}
