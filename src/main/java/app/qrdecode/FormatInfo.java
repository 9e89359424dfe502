package app.qrdecode;

/**
 * The format information of a QR symbol: its error correction level (1 L, 2 M, 3 Q, 4 H) and the
 * number (0 to 7) of its data mask.
 */
public final class FormatInfo {
    private static final int FORMAT_INFO_MASK_QR = 0x5412;
    /** The error correction level of each two-bit value, in the order the standard gives them. */
    private static final int[] LEVEL_FOR_BITS = {2, 1, 4, 3};
    /** The 15-bit format word (BCH(15,5), before masking) of each of the 32 data values. */
    private static final int[] FORMAT_WORDS = new int[32];

    static {
        for (int data = 0; data < 32; data++) {
            int rem = data << 10;
            for (int bit = 14; bit >= 10; bit--) {
                if ((rem & (1 << bit)) != 0) {
                    rem ^= 0x537 << (bit - 10);
                }
            }
            FORMAT_WORDS[data] = ((data << 10) | rem) ^ FORMAT_INFO_MASK_QR;
        }
    }

    public final int ecLevel;
    public final int dataMask;

    public FormatInfo(int formatInfo) {
        ecLevel = LEVEL_FOR_BITS[(formatInfo >> 3) & 0x03];
        dataMask = formatInfo & 0x07;
    }

    /**
     * Decodes the two copies of the format word read from the symbol; null when neither is within
     * 3 bits of a valid word. A second try reads them as if the mask had been left out.
     */
    public static FormatInfo decode(int maskedFormatInfo1, int maskedFormatInfo2) {
        FormatInfo formatInfo = doDecode(maskedFormatInfo1, maskedFormatInfo2);
        if (formatInfo != null) {
            return formatInfo;
        }
        return doDecode(maskedFormatInfo1 ^ FORMAT_INFO_MASK_QR, maskedFormatInfo2 ^ FORMAT_INFO_MASK_QR);
    }

    private static FormatInfo doDecode(int maskedFormatInfo1, int maskedFormatInfo2) {
        int bestDifference = Integer.MAX_VALUE;
        int bestFormatInfo = 0;
        for (int data = 0; data < FORMAT_WORDS.length; data++) {
            int targetInfo = FORMAT_WORDS[data];
            if (targetInfo == maskedFormatInfo1 || targetInfo == maskedFormatInfo2) {
                return new FormatInfo(data);
            }
            int bitsDifference = Integer.bitCount(maskedFormatInfo1 ^ targetInfo);
            if (bitsDifference < bestDifference) {
                bestFormatInfo = data;
                bestDifference = bitsDifference;
            }
            if (maskedFormatInfo1 != maskedFormatInfo2) {
                bitsDifference = Integer.bitCount(maskedFormatInfo2 ^ targetInfo);
                if (bitsDifference < bestDifference) {
                    bestFormatInfo = data;
                    bestDifference = bitsDifference;
                }
            }
        }
        return bestDifference <= 3 ? new FormatInfo(bestFormatInfo) : null;
    }
}
