/*
 * Shared, stateless encoder that writes an identifier object as its single identifier field.
 */
package app.diagnostics;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

import java.io.IOException;

public final class IdentifierEncoder implements ValueEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldKey identifierKey = FieldKey.of("identifier");

    @Override
    public void encode(Object value, Object context) throws IOException {
        IdentifierInfo identifierInfo = (IdentifierInfo) value;
        EncoderContext objectEncoderContext = (EncoderContext) context;
        // The value must be an IdentifierInfoImpl for this cast to succeed. The identifier is
        // added through addObject under the identifier key.
        objectEncoderContext.addObject(identifierKey, ((IdentifierInfoImpl) identifierInfo).identifier);
    }
}
