// Stand-in for androidx.core's WindowInsetsAnimationCompat API-21 animation holder (R8 name k2.m1_2; the library keeps it package-private): a is the animation whose fraction is set.
package k2;

public class m1_2 {
    public final Animation a = new Animation();

    /** The insets animation; d sets its interpolated fraction. */
    public static class Animation {
        public float fraction;

        public void d(float fraction) {
            this.fraction = fraction;
        }
    }
}
