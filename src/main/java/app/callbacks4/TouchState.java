/*
 * Mutable holder for a pointer id, start coordinates, and moved and dragging flags.
 */
package app.callbacks4;

public final class TouchState {
    public int pointerId;
    public float startX;
    public float startY;
    public boolean moved;
    public boolean dragging;
}
