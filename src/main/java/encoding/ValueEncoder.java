package encoding;

import java.io.IOException;

/** Writes one value's fields into an encoder context (value and context come in untyped). */
public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
