/*
 * Immutable holder for four edge values and a gravity, set at construction and read directly from
 * its public final fields.
 */
package app.layout;

public final class LayoutSpec {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int gravity;

    public LayoutSpec(int left, int top, int right, int bottom, int gravity) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.gravity = gravity;
    }
}
