package app.qrdecode;

/** The segment modes of a QR data stream, with their character count lengths. */
public enum Mode {
    TERMINATOR(0, 0, 0),
    NUMERIC(10, 12, 14),
    ALPHANUMERIC(9, 11, 13),
    STRUCTURED_APPEND(0, 0, 0),
    BYTE(8, 16, 16),
    ECI(0, 0, 0),
    KANJI(8, 10, 12),
    FNC1_FIRST_POSITION(0, 0, 0),
    FNC1_SECOND_POSITION(0, 0, 0),
    HANZI(8, 10, 12);

    private final int[] countBits;

    Mode(int small, int medium, int large) {
        countBits = new int[] {small, medium, large};
    }

    /** The bits of the character count for this mode in the given version (1-9, 10-26, 27-40). */
    public int characterCountBits(QrVersion version) {
        int number = version.number;
        int offset;
        if (number <= 9) {
            offset = 0;
        } else if (number <= 26) {
            offset = 1;
        } else {
            offset = 2;
        }
        return countBits[offset];
    }
}
