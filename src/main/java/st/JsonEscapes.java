package st;

/**
 * How each char below 128 is written inside a JSON string. A marker of 0 means as is, 1 means the
 * replacement in escapeStrings, any other marker means a backslash followed by that marker char.
 */
public final class JsonEscapes {
    public static final String[] escapeStrings = new String[93];
    public static final byte[] escapeMarkers = new byte[93];

    static {
        for (int c = 0; c < 32; c++) {
            escapeStrings[c] = String.format("\\u%04x", c);
            escapeMarkers[c] = 1;
        }
        escapeStrings['"'] = "\\\"";
        escapeStrings['\\'] = "\\\\";
        escapeStrings['\t'] = "\\t";
        escapeStrings['\b'] = "\\b";
        escapeStrings['\n'] = "\\n";
        escapeStrings['\r'] = "\\r";
        escapeStrings['\f'] = "\\f";
        escapeMarkers['"'] = (byte) '"';
        escapeMarkers['\\'] = (byte) '\\';
        escapeMarkers['\t'] = (byte) 't';
        escapeMarkers['\b'] = (byte) 'b';
        escapeMarkers['\n'] = (byte) 'n';
        escapeMarkers['\r'] = (byte) 'r';
        escapeMarkers['\f'] = (byte) 'f';
    }

    private JsonEscapes() {
    }
}
