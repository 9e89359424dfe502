/*
 * Protobuf-lite builder whose starting point is the default message instance passed to its
 * constructor.
 */
package app.search;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class VectorBuilder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public VectorBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
