package app.viewinsets;

/** The system-bar insets of a window, in pixels. */
public final class InsetValues {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int leftInset() {
        return left;
    }

    public int topInset() {
        return top;
    }

    public int rightInset() {
        return right;
    }
}
