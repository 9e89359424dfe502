/*
 * Builder for GetSchemaResponse, seeded with the message passed in and otherwise relying on the
 * base builder.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class GetSchemaResponseBuilder extends GeneratedMessageLite.Builder {
    public GetSchemaResponseBuilder(final GeneratedMessageLite message) {
        super(message);
    }
}
