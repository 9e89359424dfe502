package app.qrdecode;

/** The eight QR data masks; patterns are numbered 1 to 8 (mask 000 is pattern 1). */
public final class MaskPattern {
    private MaskPattern() {
    }

    /** Whether the mask flips the module in row i, column j. */
    public static boolean isMasked(int pattern, int i, int j) {
        switch (pattern) {
            case 1:
                return ((i + j) & 0x01) == 0;
            case 2:
                return (i & 0x01) == 0;
            case 3:
                return j % 3 == 0;
            case 4:
                return (i + j) % 3 == 0;
            case 5:
                return (((i / 2) + (j / 3)) & 0x01) == 0;
            case 6:
                return (i * j) % 6 == 0;
            case 7:
                return ((i * j) % 6) < 3;
            case 8:
                return ((i + j + ((i * j) % 3)) & 0x01) == 0;
            default:
                throw new IllegalArgumentException("Bad mask pattern " + pattern);
        }
    }
}
