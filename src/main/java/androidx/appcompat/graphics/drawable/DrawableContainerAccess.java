package androidx.appcompat.graphics.drawable;

/**
 * Reaches DrawableContainer's animation step (enter/exit fades): appcompat keeps the class and the
 * step package-private, and no public API runs it (appcompat-resources 1.3.1). The drawable must be
 * a DrawableContainer.
 */
public final class DrawableContainerAccess {
    private DrawableContainerAccess() {
    }

    public static void animate(android.graphics.drawable.Drawable drawable, boolean schedule) {
        ((DrawableContainer) drawable).animate(schedule);
    }
}
