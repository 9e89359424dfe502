package cache;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Metadata of one cached content: named byte values, compared and hashed by content. */
public final class CacheMetadata {

    /** Name of the value holding the content length (8 bytes, big-endian). */
    public static final String KEY_CONTENT_LENGTH = "exo_len";

    public static final CacheMetadata EMPTY = new CacheMetadata(Collections.emptyMap());

    public final Map<String, byte[]> values;

    public CacheMetadata(Map<String, byte[]> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /** Metadata holding only the content length. */
    public static CacheMetadata ofContentLength(long length) {
        HashMap<String, byte[]> values = new HashMap<>();
        values.put(KEY_CONTENT_LENGTH, ByteBuffer.allocate(8).putLong(length).array());
        return new CacheMetadata(values);
    }

    /** The stored content length, or -1 when none (or not 8 bytes) is stored. */
    public long getContentLength() {
        byte[] value = values.get(KEY_CONTENT_LENGTH);
        return value != null && value.length == 8 ? ByteBuffer.wrap(value).getLong() : -1;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheMetadata)) {
            return false;
        }
        Map<String, byte[]> otherValues = ((CacheMetadata) other).values;
        if (values.size() != otherValues.size()) {
            return false;
        }
        for (Map.Entry<String, byte[]> entry : values.entrySet()) {
            if (!Arrays.equals(entry.getValue(), otherValues.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** Depends only on the content, so the same values hash alike in every run. */
    @Override
    public int hashCode() {
        int hash = 0;
        for (Map.Entry<String, byte[]> entry : values.entrySet()) {
            hash += entry.getKey().hashCode() ^ Arrays.hashCode(entry.getValue());
        }
        return hash;
    }
}
