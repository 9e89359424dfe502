package styles;

/**
 * The attribute set of the action bar style (appcompat's ActionBar styleable; index 13 is height).
 */
public final class StyleAttrs {
    public static final int[] attrs = androidx.appcompat.R.styleable.ActionBar;

    private StyleAttrs() {
    }
}
