package color;

/**
 * Maps ISO/IEC 23091-2 codes from container metadata to the player's color constants; -1 marks
 * a code with no mapping.
 */
public final class ColorInfoUtil {
    private ColorInfoUtil() {
    }

    /** Transfer characteristics: 1, 6, 7 = SDR (3); 16 = ST 2084 (6); 18 = HLG (7). */
    public static int colorTransferOf(int isoTransfer) {
        switch (isoTransfer) {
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

    /** Color primaries: 1 = BT.709 (1); 4..7 = BT.601 (2); 9 = BT.2020 (6). */
    public static int colorSpaceOf(int isoPrimaries) {
        switch (isoPrimaries) {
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
}
