package parsing;

/**
 * Where a general-purpose field decode stands: the bit position and the current encoding
 * (1 numeric, 2 alphanumeric, 3 ISO/IEC 646).
 */
public final class ParsingState {
    public int position;
    public int encoding = 1;
}
