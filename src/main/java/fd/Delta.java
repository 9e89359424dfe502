package fd;

/**
 * A move by dx, dy.
 */
public final class Delta {
    public final float dx;
    public final float dy;

    public Delta(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
