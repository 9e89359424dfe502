package animation;

/** A looping frame animation: the frame shown (index) and whether it must be redrawn. */
public class CarouselState {
    public final Config config;
    public int index;
    public boolean invalidated;

    public CarouselState(Config config) {
        this.config = config;
    }

    /** The frames shown in turn (drawable ids). */
    public static class Config {
        public final int[] frames;

        public Config(int[] frames) {
            this.frames = frames;
        }
    }
}
