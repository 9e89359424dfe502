/*
 * Shared, stateless encoder that writes an assignments container as a single field named
 * assignments.
 */
package app.diagnostics;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

import java.io.IOException;

public final class AssignmentsEncoder implements ValueEncoder {
    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();
    public static final FieldKey assignmentsKey = FieldKey.of("assignments");

    @Override
    public void encode(Object value, Object context) throws IOException {
        AssignmentsContainer assignmentsContainer = (AssignmentsContainer) value;
        EncoderContext objectEncoderContext = (EncoderContext) context;
        // The value must be an AssignmentsContainerImpl for this cast to succeed. Its field is
        // handed to the context as a nested object under the assignments key.
        objectEncoderContext.addObject(assignmentsKey, ((AssignmentsContainerImpl) assignmentsContainer).assignments);
    }
}
