package app.media.util;

public final class MediaMath {
    private MediaMath() {
    }

    /** numerator / denominator rounded up. */
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
