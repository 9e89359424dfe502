package encoding;

import java.io.IOException;

/** Receives the fields a ValueEncoder writes, one call per field, in the encoder's order. */
public interface EncoderContext {
    EncoderContext addObject(FieldKey key, Object value) throws IOException;

    EncoderContext addInt(FieldKey key, int value) throws IOException;

    EncoderContext addBoolean(FieldKey key, boolean value) throws IOException;
}
