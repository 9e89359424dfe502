// Stand-in for ExoPlayer's ColorInfo helpers (R8 name df.b; ExoPlayer is not served): ISO colour codes to player constants.
package df;

public final class b {
    private b() {
    }

    /** Colour space: 1 BT709, 6/7 BT601, 9 BT2020; -1 when unknown. */
    public static int b(int isoColorPrimaries) {
        switch (isoColorPrimaries) {
            case 1:
                return 1;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            case 9:
                return 6;
            default:
                return -1;
        }
    }

    /** Colour transfer: 1/6/7 SDR, 16 ST2084, 18 HLG; -1 when unknown. */
    public static int c(int isoTransferCharacteristics) {
        switch (isoTransferCharacteristics) {
            case 1:
            case 6:
            case 7:
                return 3;
            case 16:
                return 6;
            case 18:
                return 7;
            default:
                return -1;
        }
    }
}
