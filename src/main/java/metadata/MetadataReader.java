package metadata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the emoji metadata list in an OpenType font: the "Emji" data map of the font's "meta"
 * table.
 */
public final class MetadataReader {
    private static final int META_TABLE_NAME = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"

    private MetadataReader() {
    }

    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(4); // sfnt version
        int numTables = buffer.getShort() & 0xFFFF;
        if (numTables > 100) {
            throw new IOException("Cannot read metadata.");
        }
        buffer.position(buffer.position() + 6); // searchRange, entrySelector, rangeShift
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            int tag = buffer.getInt();
            buffer.getInt(); // checksum
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt(); // length
            if (tag == META_TABLE_NAME) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1) {
            buffer.position((int) metaOffset + 12); // version, flags, reserved
            long dataMapsCount = buffer.getInt() & 0xFFFFFFFFL;
            for (int i = 0; i < dataMapsCount; i++) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
                buffer.getInt(); // data length
                if (tag == EMJI_TAG) {
                    ByteBuffer list = font.duplicate();
                    list.position((int) (metaOffset + dataOffset));
                    return list.slice().order(ByteOrder.LITTLE_ENDIAN);
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
