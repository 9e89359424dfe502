package app.diagnostics;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

import java.io.IOException;

/**
 * Writes one field, "identifier", taken from IdentifierInfoImpl; any other IdentifierInfo
 * implementation throws ClassCastException.
 */
public final class IdentifierEncoder implements ValueEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldKey identifierKey = FieldKey.of("identifier");

    @Override
    public void encode(Object obj, Object obj2) throws IOException {
        IdentifierInfo identifierInfo = (IdentifierInfo) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        String identifier = ((IdentifierInfoImpl) identifierInfo).identifier;
        objectEncoderContext.addObject(identifierKey, identifier);
    }
}
