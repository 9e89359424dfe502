package app.tracks;

/** Track selection settings: the viewport size tracks are fitted into. */
public class SelectorParameters {
    public int viewportWidth = Integer.MAX_VALUE;
    public int viewportHeight = Integer.MAX_VALUE;
    public boolean viewportOrientationMayChange = true;
}
