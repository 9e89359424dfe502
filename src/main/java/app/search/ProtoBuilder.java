/*
 * Generic builder for any generated message, passing the message straight to the protobuf-lite
 * base builder.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder for a generated message.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ProtoBuilder extends GeneratedMessageLite.Builder {
    public ProtoBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
