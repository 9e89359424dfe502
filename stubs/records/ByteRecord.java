// Stand-in for the media player library's bundling of its value types (the player library is not served): plain values with the keys they are bundled under.
package records;

import bundles.ParsedResult;

/** Three numbers and a byte payload. */
public class ByteRecord implements ParsedResult {
    public static final String KEY_FIRST = "first";
    public static final String KEY_SECOND = "second";
    public static final String KEY_THIRD = "third";
    public static final String KEY_BYTES = "bytes";

    public final int first;
    public final int second;
    public final int third;
    public final byte[] bytes;

    public ByteRecord(int first, int second, int third, byte[] bytes) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.bytes = bytes;
    }
}
