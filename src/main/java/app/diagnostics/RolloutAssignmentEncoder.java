/*
 * Shared, stateless encoder that writes a rollout assignment as two fields, rolloutId and
 * variantId.
 */
package app.diagnostics;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements ValueEncoder {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
    public static final FieldKey rolloutIdKey = FieldKey.of("rolloutId");
    public static final FieldKey variantIdKey = FieldKey.of("variantId");

    @Override
    public void encode(Object value, Object context) throws IOException {
        RolloutAssignment rolloutAssignment = (RolloutAssignment) value;
        EncoderContext objectEncoderContext = (EncoderContext) context;
        // The value must be a RolloutAssignmentImpl. Both ids are added as objects, rolloutId
        // first, so the context decides how each one is encoded.
        RolloutAssignmentImpl assignment = (RolloutAssignmentImpl) rolloutAssignment;
        objectEncoderContext.addObject(rolloutIdKey, assignment.rolloutId);
        objectEncoderContext.addObject(variantIdKey, assignment.variantId);
    }
}
